package unnamed;

public final class Rule extends djr implements dkz {
    public static final Rule DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public dka items;
    public Object value;
    public boolean negated;
    public EnabledFlag flag;
    public int typeCaseNumber;
    public int bitField0;

    static {
        djr.A(Rule.class, DEFAULT_INSTANCE = new Rule());
    }

    private Rule() {
        this.typeCaseNumber = 0;
        this.items = dli.b;
    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", "", "", Condition2.class, "", ""};
                yield x(Rule.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new Rule();
            case 4 -> new djm(Rule.DEFAULT_INSTANCE);
            case 5 -> Rule.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = Rule.PARSER) == null) {
                    synchronized (Rule.class) {
                        if ((parser = Rule.PARSER) == null) {
                            parser = new djn(Rule.DEFAULT_INSTANCE);
                            Rule.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }
}
