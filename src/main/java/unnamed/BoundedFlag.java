package unnamed;

public final class BoundedFlag extends djr implements dkz {
    public static final BoundedFlag DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public int lowerBound;
    public boolean inclusive;

    private BoundedFlag() {

    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", ""};
                yield x(BoundedFlag.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new BoundedFlag();
            case 4 -> new djm(BoundedFlag.DEFAULT_INSTANCE);
            case 5 -> BoundedFlag.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = BoundedFlag.PARSER) == null) {
                    synchronized (BoundedFlag.class) {
                        if ((parser = BoundedFlag.PARSER) == null) {
                            parser = new djn(BoundedFlag.DEFAULT_INSTANCE);
                            BoundedFlag.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        djr.A(BoundedFlag.class, DEFAULT_INSTANCE = new BoundedFlag());
    }
}
