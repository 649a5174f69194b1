package unnamed;

public final class Request extends djr implements dkz {
    public static final Request DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public Object payload_;
    public int payloadCase_;

    static {
        DEFAULT_INSTANCE = new Request();
        djr.A(Request.class, DEFAULT_INSTANCE);
    }

    private Request() {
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
                Object[] objects = new Object[]{"", "", FlagSet.class, Marker.class, Range2.class, ErrorMessage.class, Tally.class, Bounds.class};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Request();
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
                    Class<Request> clazz = Request.class;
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
