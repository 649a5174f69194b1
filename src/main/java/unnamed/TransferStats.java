package unnamed;

public final class TransferStats extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final TransferStats DEFAULT_INSTANCE = new TransferStats();
    public int bitField0;
    public long bytesIn;
    public long bytesOut;
    public long packetsIn;
    public long packetsOut;
    public long durationMs;
    public int errorCount;

    static {
        djr.A(TransferStats.class, DEFAULT_INSTANCE);
    }

    private TransferStats() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ProbeCauseFilter.VALIDATOR_4});
            case 3:
                return new TransferStats();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (TransferStats.class) {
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
