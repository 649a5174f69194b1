package unnamed;

public final class IntRange extends djr implements dkz {
    public static final IntRange DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public int lowerBound;
    public int upperBound;

    private IntRange() {

    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", ""};
                yield x(IntRange.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new IntRange();
            case 4 -> new djm(IntRange.DEFAULT_INSTANCE);
            case 5 -> IntRange.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = IntRange.PARSER) == null) {
                    synchronized (IntRange.class) {
                        if ((parser = IntRange.PARSER) == null) {
                            parser = new djn(IntRange.DEFAULT_INSTANCE);
                            IntRange.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        djr.A(IntRange.class, DEFAULT_INSTANCE = new IntRange());
    }
}
