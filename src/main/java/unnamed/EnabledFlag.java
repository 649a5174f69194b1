package unnamed;

public final class EnabledFlag extends djr implements dkz {
    public static final EnabledFlag DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public boolean enabled;

    private EnabledFlag() {

    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{""};
                yield x(EnabledFlag.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new EnabledFlag();
            case 4 -> new djm(EnabledFlag.DEFAULT_INSTANCE);
            case 5 -> EnabledFlag.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = EnabledFlag.PARSER) == null) {
                    synchronized (EnabledFlag.class) {
                        if ((parser = EnabledFlag.PARSER) == null) {
                            parser = new djn(EnabledFlag.DEFAULT_INSTANCE);
                            EnabledFlag.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        djr.A(EnabledFlag.class, DEFAULT_INSTANCE = new EnabledFlag());
    }
}
