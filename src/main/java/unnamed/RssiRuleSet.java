package unnamed;

public final class RssiRuleSet extends djr implements dkz {
    public static final RssiRuleSet DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public DataPlaneRange rssiCondition;
    public dka items;
    public int bitField0;

    static {
        djr.A(RssiRuleSet.class, DEFAULT_INSTANCE = new RssiRuleSet());
    }

    private RssiRuleSet() {
        this.items = dli.b;
    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", "", DataPlaneRange.class};
                yield x(RssiRuleSet.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new RssiRuleSet();
            case 4 -> new djm(RssiRuleSet.DEFAULT_INSTANCE);
            case 5 -> RssiRuleSet.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = RssiRuleSet.PARSER) == null) {
                    synchronized (RssiRuleSet.class) {
                        if ((parser = RssiRuleSet.PARSER) == null) {
                            parser = new djn(RssiRuleSet.DEFAULT_INSTANCE);
                            RssiRuleSet.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }
}
