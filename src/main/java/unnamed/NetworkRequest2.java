package unnamed;

public final class NetworkRequest2 extends djp implements dkz {
    private static volatile dlf PARSER;
    public static final NetworkRequest2 DEFAULT_INSTANCE = new NetworkRequest2();
    public int bitField0;
    public int kind;
    public SessionConfig2 payload;
    // cached result of the initialization check
    private byte memoizedIsInitialized = 2;

    static {
        djr.A(NetworkRequest2.class, DEFAULT_INSTANCE);
    }

    private NetworkRequest2() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldValidators.VALIDATOR_4, ""});
            case 3:
                return new NetworkRequest2();
            case 4:
                return new djo(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (NetworkRequest2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new djn(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
