package unnamed;

public final class CacheEntryStats extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final CacheEntryStats DEFAULT_INSTANCE = new CacheEntryStats();
    public int bitField0;
    public long hits;
    public long misses;
    public boolean evicted;
    public int capacity;

    static {
        djr.A(CacheEntryStats.class, DEFAULT_INSTANCE);
    }

    private CacheEntryStats() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ProbeCauseFilter.VALIDATOR_7});
            case 3:
                return new CacheEntryStats();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (CacheEntryStats.class) {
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
