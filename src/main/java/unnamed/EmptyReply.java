package unnamed;

public final class EmptyReply extends ProtoMessage implements ProtoMessageMarker {
    public static final EmptyReply DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private EmptyReply() {
        ByteString byteString = ByteString.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new EmptyReply();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    static {
        EmptyReply emptyReply = new EmptyReply();
        DEFAULT_INSTANCE = emptyReply;
        ProtoMessage.registerDefaultInstance(EmptyReply.class, emptyReply);
    }
}
