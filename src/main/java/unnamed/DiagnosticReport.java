package unnamed;

public final class DiagnosticReport extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final DiagnosticReport DEFAULT_INSTANCE = new DiagnosticReport();
    public static final dks extension;
    public int bitField0;
    public String detail = "";

    static {
        djr.A(DiagnosticReport.class, DEFAULT_INSTANCE);
        extension = djr.F(NetworkRequest2.DEFAULT_INSTANCE, DEFAULT_INSTANCE, DEFAULT_INSTANCE, 386132266, dmh.MESSAGE);
    }

    private DiagnosticReport() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new DiagnosticReport();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (DiagnosticReport.class) {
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
