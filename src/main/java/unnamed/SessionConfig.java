package unnamed;

public final class SessionConfig extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final SessionConfig DEFAULT_INSTANCE = new SessionConfig();
    public int bitField0;
    public long expiresAt;
    public long minDelay;
    public long maxDelay;
    public boolean legacy;
    public int mode;
    public long startTime;
    public boolean verbose;
    public djw tags = djs.b;
    public djz options = dko.b;
    public boolean secure;
    public int retryCount;
    public boolean persistent;

    static {
        djr.A(SessionConfig.class, DEFAULT_INSTANCE);
    }

    private SessionConfig() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", NumberValidator.VALIDATOR_1, "", "", ProbeCauseFilter.VALIDATOR_20, "", "", "", "", "", "", "", "", ProbeCauseFilter.VALIDATOR_20, ""});
            case 3:
                return new SessionConfig();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (SessionConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new djn(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }
}
