package unnamed;

public final class ConnectionState2 extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final ConnectionState2 DEFAULT_INSTANCE = new ConnectionState2();
    public int bitField0;
    public int state;
    public Envelope primary;
    public Ticket secondary;

    static {
        djr.A(ConnectionState2.class, DEFAULT_INSTANCE);
    }

    private ConnectionState2() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldValidators.VALIDATOR_18, "", ""});
            case 3:
                return new ConnectionState2();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectionState2.class) {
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
