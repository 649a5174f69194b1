/*
 * A lite message holding a state number and a bit field, answering the runtime's per-class
 * requests through dynamicMethod with one shared default instance and a parser built on first
 * request.
 */
package unnamed;

/** A state record. */
public final class ProtoRecordHolder extends ProtoMessage implements ProtoMessageMarker {
    public static final ProtoRecordHolder DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0_;
    public int state_;

    static {
        DEFAULT_INSTANCE = new ProtoRecordHolder();
        // Registration comes after the default is assigned, so a lookup by class never finds null.
        ProtoMessage.registerDefaultInstance(ProtoRecordHolder.class, DEFAULT_INSTANCE);
    }

    private ProtoRecordHolder() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Request numbers start at 1: 1 gives the byte 1, 3 the message info, 4 a new instance, 5
        // a builder, 6 the default and 7 the parser; any other number gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new ProtoRecordHolder();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecordHolder.class) {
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
