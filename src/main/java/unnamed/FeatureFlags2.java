package unnamed;

public final class FeatureFlags2 extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final FeatureFlags2 DEFAULT_INSTANCE = new FeatureFlags2();
    public int bitField0;
    public boolean enabled;
    public boolean beta;
    public boolean internal;

    static {
        djr.A(FeatureFlags2.class, DEFAULT_INSTANCE);
    }

    private FeatureFlags2() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new FeatureFlags2();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (FeatureFlags2.class) {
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
