package unnamed;

public final class Catalog extends djr implements dkz {
    public static final Catalog DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public dka tags_;
    public dka items_;
    public String title_;
    public dka details_;
    public int code_;

    static {
        DEFAULT_INSTANCE = new Catalog();
        djr.A(Catalog.class, DEFAULT_INSTANCE);
    }

    private Catalog() {
        items_ = dli.b;
        title_ = "";
        tags_ = dli.b;
        details_ = dli.b;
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
                Object[] objects = new Object[]{"", SignedPayload.class, "", "", "", ""};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Catalog();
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
                    Class<Catalog> clazz = Catalog.class;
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
