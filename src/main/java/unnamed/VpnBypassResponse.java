/*
 * A message with presence bits, an enabled flag and a config string; its default instance, made as
 * the class loads and registered with ProtoMessage, backs everything dynamicMethod hands out.
 */
package unnamed;

/** The answer to a VPN bypass request: whether bypass is on, or why not. */
public final class VpnBypassResponse extends ProtoMessage implements ProtoMessageMarker {
    public static final VpnBypassResponse DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField;
    public boolean enabled;
    public String config;

    static {
        DEFAULT_INSTANCE = new VpnBypassResponse();
        ProtoMessage.registerDefaultInstance(VpnBypassResponse.class, DEFAULT_INSTANCE);
    }

    private VpnBypassResponse() {
        // config never starts as null: a new or default message reads it as an empty string until
        // it is set.
        config = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Codes shift down by one: 1 gives the byte 1, 3 the message info, 4 an empty message, 5 a
        // builder, 6 the default instance and 7 the parser; all others give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new VpnBypassResponse();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Read once without the lock and again under it, so racing first calls still make
                // only one parser.
                if (parser == null) {
                    synchronized (VpnBypassResponse.class) {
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
