package unnamed;

public final class ScanSettingsProto extends djr implements dkz {
    private static volatile dlf parser;
    public static final ScanSettingsProto DEFAULT_INSTANCE = new ScanSettingsProto();
    public int flags;
    public dmt detail;
    public int size;
    
    static {
        djr.A(ScanSettingsProto.class, DEFAULT_INSTANCE);
    }

    private ScanSettingsProto() {
    }

    @Override
    protected final Object a(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objectsToCheck = {
                    "", "", "", dqg.f
                };
                return x(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new ScanSettingsProto();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                dlf p = parser;
                if (p == null) {
                    synchronized (ScanSettingsProto.class) {
                        p = parser;
                        if (p == null) {
                            p = new djn(DEFAULT_INSTANCE);
                            parser = p;
                        }
                    }
                }
                return p;
            }
            default:
                return null;
        }
    }
}
