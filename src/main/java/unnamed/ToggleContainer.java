package unnamed;

public final class ToggleContainer extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final ToggleContainer DEFAULT_INSTANCE = new ToggleContainer();
    public int bitField0;
    public ToggleState toggle;

    static {
        djr.A(ToggleContainer.class, DEFAULT_INSTANCE);
    }

    private ToggleContainer() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ToggleContainer();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (ToggleContainer.class) {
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
