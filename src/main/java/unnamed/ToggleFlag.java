package unnamed;

public final class ToggleFlag extends djr implements dkz {
    public static final ToggleFlag DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public boolean enabled;

    private ToggleFlag() {

    }

    @Override
    protected final Object a(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{""};
                yield x(ToggleFlag.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new ToggleFlag();
            case 4 -> new djm(ToggleFlag.DEFAULT_INSTANCE);
            case 5 -> ToggleFlag.DEFAULT_INSTANCE;
            case 6 -> {
                dlf parser;
                if ((parser = ToggleFlag.PARSER) == null) {
                    synchronized (ToggleFlag.class) {
                        if ((parser = ToggleFlag.PARSER) == null) {
                            parser = new djn(ToggleFlag.DEFAULT_INSTANCE);
                            ToggleFlag.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        djr.A(ToggleFlag.class, DEFAULT_INSTANCE = new ToggleFlag());
    }
}
