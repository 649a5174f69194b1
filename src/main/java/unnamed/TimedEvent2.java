package unnamed;

public final class TimedEvent2 extends djr implements dkz {
    public static final TimedEvent2 DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public EmptyPayload detail_;
    public long timestampMillis_;
    public int kind_;

    static {
        DEFAULT_INSTANCE = new TimedEvent2();
        djr.A(TimedEvent2.class, DEFAULT_INSTANCE);
    }

    private TimedEvent2() {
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
                Object[] objects = new Object[]{"", "", ""};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TimedEvent2();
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
                    Class<TimedEvent2> clazz = TimedEvent2.class;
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
