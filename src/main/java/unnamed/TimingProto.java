package unnamed;

public final class TimingProto extends djr implements dkz {
    private static volatile dlf parser;
    public static final TimingProto DEFAULT_INSTANCE = new TimingProto();
    public int flags;
    public long startTime;
    public long endTime;
    
    static {
        djr.A(TimingProto.class, DEFAULT_INSTANCE);
    }

    private TimingProto() {
    }

    @Override
    protected final Object a(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objectsToCheck = {
                    "", "", ""
                };
                return x(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new TimingProto();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                dlf p = parser;
                if (p == null) {
                    synchronized (TimingProto.class) {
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
