/*
 * A message with presence bits and one network settings field; its default instance, made as the
 * class loads and registered with ProtoMessage, backs everything dynamicMethod returns.
 */
package unnamed;

/** A log of a VPN suspension with the network settings at the time. */
public final class VpnSuspendConnection extends ProtoMessage implements ProtoMessageMarker {
    public static final VpnSuspendConnection DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public NetworkSettings networkSettings;

    static {
        DEFAULT_INSTANCE = new VpnSuspendConnection();
        ProtoMessage.registerDefaultInstance(VpnSuspendConnection.class, DEFAULT_INSTANCE);
    }

    private VpnSuspendConnection() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The code is decremented first: 1 gives the byte 1, 3 the message info, 4 a new message,
        // 5 a builder, 6 the default instance and 7 the parser; any other code gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new VpnSuspendConnection();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Checked again under the class lock, so racing first calls share one parser.
                if (parser == null) {
                    synchronized (VpnSuspendConnection.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                return null;
        }
    }
}
