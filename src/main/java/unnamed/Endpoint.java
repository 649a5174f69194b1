package unnamed;

public final class Endpoint extends djr implements dkz {
    public static final Endpoint DEFAULT_INSTANCE;
    public int port_;
    public int family_;
    public String host_;
    private static volatile dlf PARSER;
    public int protocol_;

    static {
        DEFAULT_INSTANCE = new Endpoint();
        djr.A(Endpoint.class, DEFAULT_INSTANCE);
    }

    private Endpoint() {
        host_ = "";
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
                Object[] objects = new Object[]{"", "", "", ""};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Endpoint();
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
                    Class<Endpoint> clazz = Endpoint.class;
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
