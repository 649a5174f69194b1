package unnamed;

/** The header a probe request carries. */
public final class RequestHeader extends ProtoMessage implements ProtoMessageMarker {
    public static final RequestHeader DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new RequestHeader();
        ProtoMessage.registerDefaultInstance(RequestHeader.class, DEFAULT_INSTANCE);
    }

    private RequestHeader() {
    }

    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(RequestHeader.DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new RequestHeader();
            case 4:
                return new MessageBuilder(RequestHeader.DEFAULT_INSTANCE);
            case 5:
                return RequestHeader.DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = RequestHeader.PARSER;
                if (parser == null) {
                    synchronized (RequestHeader.class) {
                        parser = RequestHeader.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(RequestHeader.DEFAULT_INSTANCE);
                            RequestHeader.PARSER = parser;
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
