package unnamed;

public final class EventProto extends djr implements dkz {
    private static volatile dlf parser;
    public static final EventProto DEFAULT_INSTANCE = new EventProto();
    public int kind;
    public diu extras;
    public dka events;
    public long timestamp;
    
    static {
        djr.A(EventProto.class, DEFAULT_INSTANCE);
    }

    private EventProto() {
        this.events = dli.b;
        this.extras = diu.b;
    }

    @Override
    protected final Object a(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objectsToCheck = {
                    "", "", "", StateProto.class, ""
                };
                return x(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new EventProto();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                dlf p = parser;
                if (p == null) {
                    synchronized (EventProto.class) {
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
