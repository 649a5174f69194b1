/*
 * A protobuf message with a single int value and a default instance registered in the static
 * block. dynamicMethod dispatches on method - 1 and gives the runtime the message info, a new
 * instance, a builder, the default instance or a parser made on first use.
 */
package unnamed;

/** One tunnel setting value. */
public final class TunnelSettingProto extends ProtoMessage implements ProtoMessageMarker {
    public static final TunnelSettingProto defaultInstance;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int value;

    static {
        // Registered when the class initialises, before the runtime builds or parses any instance.
        defaultInstance = new TunnelSettingProto();
        ProtoMessage.registerDefaultInstance(TunnelSettingProto.class, defaultInstance);
    }

    private TunnelSettingProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // For example, method 6 becomes case 5 and returns the default instance. Any value without
        // a case returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(defaultInstance, "", new Object[] {"", ""});
            case 3:
                return new TunnelSettingProto();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // The volatile read avoids the lock after the first call; the read inside the lock
                // makes sure only one parser is ever stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TunnelSettingProto.class) {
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
