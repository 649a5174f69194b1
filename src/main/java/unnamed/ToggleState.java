package unnamed;

public final class ToggleState extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final ToggleState DEFAULT_INSTANCE = new ToggleState();
    public int count;
    public boolean active;

    static {
        djr.A(ToggleState.class, DEFAULT_INSTANCE);
    }

    private ToggleState() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ToggleState();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (ToggleState.class) {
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
