package unnamed;

public final class TunnelConfig extends djr implements dkz {
    public static final TunnelConfig DEFAULT_INSTANCE;
    public int flags_;
    public SignedPayload endpoint_;
    public int sequence_;
    public diu payload_;
    private static volatile dlf PARSER;
    public djw sessionKey_;
    public djw nonce_;

    static {
        DEFAULT_INSTANCE = new TunnelConfig();
        djr.A(TunnelConfig.class, DEFAULT_INSTANCE);
    }

    private TunnelConfig() {
        nonce_ = sessionKey_ = djs.b;
        payload_ = diu.b;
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
                Object[] objects = new Object[]{"", "", "", "", "", ""};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TunnelConfig();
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
                    Class<TunnelConfig> clazz = TunnelConfig.class;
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
