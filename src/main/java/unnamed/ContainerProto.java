package unnamed;

public final class ContainerProto extends djr implements dkz {
    private static volatile dlf parser;
    public static final ContainerProto DEFAULT_INSTANCE = new ContainerProto();
    public dka records;
    
    static {
        djr.A(ContainerProto.class, DEFAULT_INSTANCE);
    }

    private ContainerProto() {
        this.records = dli.b;
    }

    @Override
    protected final Object a(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objectsToCheck = {
                    "", RecordProto.class
                };
                return x(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new ContainerProto();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                dlf p = parser;
                if (p == null) {
                    synchronized (ContainerProto.class) {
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
