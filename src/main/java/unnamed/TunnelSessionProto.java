/*
 * A protobuf message holding a tunnel session's setting, with a default instance registered in the
 * static block. dynamicMethod dispatches on method - 1 and gives the runtime the message info, a
 * new instance, a builder, the default instance or a parser made on first use.
 */
package unnamed;

/** A tunnel session with its setting. */
public final class TunnelSessionProto extends ProtoMessage implements ProtoMessageMarker {
    public static final TunnelSessionProto defaultInstance;
    private static volatile MessageParser PARSER;
    public int bitField0;
    /**
     * Null until it is set; the constructor leaves it unset.
     */
    public TunnelSettingProto setting;

    static {
        // Registered when the class initialises, before any instance is built through the runtime.
        defaultInstance = new TunnelSessionProto();
        ProtoMessage.registerDefaultInstance(TunnelSessionProto.class, defaultInstance);
    }

    private TunnelSessionProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // For example, method 7 becomes case 6 and returns the parser. Any value without a case
        // returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(defaultInstance, "", new Object[] {"", ""});
            case 3:
                return new TunnelSessionProto();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // The first read skips the lock once the parser exists; the second read inside the
                // lock keeps to a single parser when threads race.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TunnelSessionProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(defaultInstance);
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
