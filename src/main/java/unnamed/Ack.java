package unnamed;

public final class Ack extends djr implements dkz {
    public static final Ack DEFAULT_INSTANCE;
    public boolean accepted_;
    private static volatile dlf PARSER;
    public djw token_;

    static {
        DEFAULT_INSTANCE = new Ack();
        djr.A(Ack.class, DEFAULT_INSTANCE);
    }

    private Ack() {
        token_ = djs.b;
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
                return new Ack();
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
                    Class<Ack> clazz = Ack.class;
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
