package unnamed;

public final class Response extends djr implements dkz {
    public static final Response DEFAULT_INSTANCE;
    public Object payload_;
    private static volatile dlf PARSER;
    public int payloadCase_;

    static {
        DEFAULT_INSTANCE = new Response();
        djr.A(Response.class, DEFAULT_INSTANCE);
    }

    private Response() {
        payloadCase_ = 0;
    }

    @Override
    protected final Object a(int methodId, Object arg) {
        switch (methodId - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", Options.class, Ack.class};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Response();
            }
            case 4: {
                return new djm(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dlf messageParser = PARSER;
                if (messageParser == null) {
                    Class<Response> clazz = Response.class;
                    synchronized (clazz) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            PARSER = messageParser = new djn(DEFAULT_INSTANCE);
                        }
                    }
                }
                return messageParser;
            }
        }
        return null;
    }
}
