package unnamed;

public final class TunnelStats extends djr implements dkz {
    public static final TunnelStats DEFAULT_INSTANCE;
    public static final djx ENUM_VERIFIER;
    private static volatile dlf PARSER;
    public djw digest_;
    public dka events_;
    public int count_;
    public dka records_;
    public diu tag_;
    public dka samples_;
    public diu label_;
    public diu checksum_;
    public int offset_;

    static {
        ENUM_VERIFIER = new EnumVerifierImpl(2);
        DEFAULT_INSTANCE = new TunnelStats();
        djr.A(TunnelStats.class, DEFAULT_INSTANCE);
    }

    private TunnelStats() {
        dli protoLists = dli.b;
        samples_ = protoLists;
        records_ = protoLists;
        events_ = protoLists;
        tag_ = diu.b;
        label_ = diu.b;
        checksum_ = diu.b;
        digest_ = djs.b;
    }

    @Override
    protected final Object a(int methodId, Object arg) {
        switch (methodId - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", "", "", "", "", ""};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TunnelStats();
            }
            case 4: {
                return new djm(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dlf messageParser = PARSER;
                if (messageParser == null) {
                    Class<TunnelStats> clazz = TunnelStats.class;
                    synchronized (clazz) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            PARSER = messageParser = new djn(DEFAULT_INSTANCE);
                        }
                    }
                }
                return messageParser;
            }
        }
        return null;
    }
}
