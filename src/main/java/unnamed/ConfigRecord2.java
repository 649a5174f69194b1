package unnamed;

public final class ConfigRecord2 extends djp implements dkz {
    private static volatile dlf PARSER;
    public static final ConfigRecord2 DEFAULT_INSTANCE = new ConfigRecord2();
    public int bitField0;
    public int retries;
    public int timeoutMs;
    public int maxSize;
    public int policy;
    public NetworkRequest2 request;
    // cached result of the initialization check
    private byte memoizedIsInitialized = 2;

    static {
        djr.A(ConfigRecord2.class, DEFAULT_INSTANCE);
    }

    private ConfigRecord2() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", NumberValidator.VALIDATOR_3, "", NumberValidator.VALIDATOR_2, "", NumberValidator.VALIDATOR_0, "", ProbeCauseFilter.VALIDATOR_9, ""});
            case 3:
                return new ConfigRecord2();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigRecord2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new djn(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
