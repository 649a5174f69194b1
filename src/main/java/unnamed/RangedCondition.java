package unnamed;

public final class RangedCondition extends djr implements dkz {
    public static final RangedCondition DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public dka terms;
    public dka conditions;
    public int dataPlaneCaseNumber;
    private int cachedSize;
    public IntRange range;
    public int bitField0;

    private RangedCondition() {
        this.conditions = this.terms = dli.b;
    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", "", Condition2.class, "", Condition2.class, "", ""};
                yield x(RangedCondition.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new RangedCondition();
            case 4 -> new djm(RangedCondition.DEFAULT_INSTANCE);
            case 5 -> RangedCondition.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = RangedCondition.PARSER) == null) {
                    synchronized (RangedCondition.class) {
                        if ((parser = RangedCondition.PARSER) == null) {
                            parser = new djn(RangedCondition.DEFAULT_INSTANCE);
                            RangedCondition.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        djr.A(RangedCondition.class, DEFAULT_INSTANCE = new RangedCondition());
    }
}
