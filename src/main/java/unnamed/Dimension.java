package unnamed;

public final class Dimension extends djr implements dkz {
    public static final Dimension DEFAULT_INSTANCE;
    public int height_;
    private static volatile dlf PARSER;
    public int width_;

    static {
        DEFAULT_INSTANCE = new Dimension();
        djr.A(Dimension.class, DEFAULT_INSTANCE);
    }

    private Dimension() {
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
                Object[] objects = new Object[]{"", ""};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Dimension();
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
                    Class<Dimension> clazz = Dimension.class;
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
