package unnamed;

public final class LogEntry2 extends djr implements dkz {
    public static final LogEntry2 DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public dka args_;
    public String message_;
    public String source_;
    public int priority_;

    static {
        DEFAULT_INSTANCE = new LogEntry2();
        djr.A(LogEntry2.class, DEFAULT_INSTANCE);
    }

    private LogEntry2() {
        message_ = "";
        args_ = dli.b;
        source_ = "";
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
                return new LogEntry2();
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
                    Class<LogEntry2> clazz = LogEntry2.class;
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
