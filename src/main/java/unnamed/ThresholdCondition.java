package unnamed;

public final class ThresholdCondition extends djr implements dkz {
    public static final ThresholdCondition DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public int thresholdKbps;

    private ThresholdCondition() {

    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{""};
                yield x(ThresholdCondition.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new ThresholdCondition();
            case 4 -> new djm(ThresholdCondition.DEFAULT_INSTANCE);
            case 5 -> ThresholdCondition.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = ThresholdCondition.PARSER) == null) {
                    synchronized (ThresholdCondition.class) {
                        if ((parser = ThresholdCondition.PARSER) == null) {
                            parser = new djn(ThresholdCondition.DEFAULT_INSTANCE);
                            ThresholdCondition.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        djr.A(ThresholdCondition.class, DEFAULT_INSTANCE = new ThresholdCondition());
    }
}
