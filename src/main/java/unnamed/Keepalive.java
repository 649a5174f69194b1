package unnamed;

public final class Keepalive extends djr implements dkz {
    public static final Keepalive DEFAULT_INSTANCE;
    private static volatile dlf PARSER;

    static {
        DEFAULT_INSTANCE = new Keepalive();
        djr.A(Keepalive.class, DEFAULT_INSTANCE);
    }

    private Keepalive() {
        dli protoLists = dli.b;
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
                return x(DEFAULT_INSTANCE, "\u0000\u0000", null);
            }
            case 3: {
                return new Keepalive();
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
                    Class<Keepalive> clazz = Keepalive.class;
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
