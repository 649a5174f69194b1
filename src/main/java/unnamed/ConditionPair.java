package unnamed;

public final class ConditionPair extends djr implements dkz {
    public static final ConditionPair DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public int bitField0;
    public Condition2 first;
    public Condition2 second;

    private ConditionPair() {

    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", ""};
                yield x(ConditionPair.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new ConditionPair();
            case 4 -> new djm(ConditionPair.DEFAULT_INSTANCE);
            case 5 -> ConditionPair.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = ConditionPair.PARSER) == null) {
                    synchronized (ConditionPair.class) {
                        if ((parser = ConditionPair.PARSER) == null) {
                            parser = new djn(ConditionPair.DEFAULT_INSTANCE);
                            ConditionPair.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        djr.A(ConditionPair.class, DEFAULT_INSTANCE = new ConditionPair());
    }
}
