package unnamed;

public final class TimedSample extends djr implements dkz {
    public static final TimedSample DEFAULT_INSTANCE;
    public int kind_;
    private static volatile dlf PARSER;
    public TextValue detail_;
    public long durationMillis_;

    static {
        DEFAULT_INSTANCE = new TimedSample();
        djr.A(TimedSample.class, DEFAULT_INSTANCE);
    }

    private TimedSample() {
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
                return new TimedSample();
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
                    Class<TimedSample> clazz = TimedSample.class;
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
