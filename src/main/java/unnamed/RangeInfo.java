package unnamed;

public final class RangeInfo extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final RangeInfo DEFAULT_INSTANCE = new RangeInfo();
    public int start;
    public int end;

    static {
        djr.A(RangeInfo.class, DEFAULT_INSTANCE);
    }

    private RangeInfo() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", ProbeCauseFilter.VALIDATOR_6});
            case 3:
                return new RangeInfo();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (RangeInfo.class) {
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
