package unnamed;

public final class StateProto extends djr implements dkz {
    private static volatile dlf parser;
    public static final StateProto DEFAULT_INSTANCE = new StateProto();
    public int state;
    public Object payload;
    public dka events;
    
    static {
        djr.A(StateProto.class, DEFAULT_INSTANCE);
    }

    private StateProto() {
        this.state = 0;
        this.events = dli.b;
    }

    @Override
    protected final Object a(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objectsToCheck = {
                    "", "", "", TimingProto.class
                };
                return x(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new StateProto();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                dlf p = parser;
                if (p == null) {
                    synchronized (StateProto.class) {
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
