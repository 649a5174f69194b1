package unnamed;

/** A switching condition: an operator and a bound. */
public final class ConditionProto extends ProtoMessage implements ProtoMessageMarker {
    public static final ConditionProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int operator_;
    public int valueCase_;
    public Object value_;

    static {
        DEFAULT_INSTANCE = new ConditionProto();
        ProtoMessage.registerDefaultInstance(ConditionProto.class, DEFAULT_INSTANCE);
    }

    private ConditionProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new ConditionProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConditionProto.class) {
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
