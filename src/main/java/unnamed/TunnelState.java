package unnamed;

public final class TunnelState extends djr implements dkz {
    public static final TunnelState DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public ContentBlock status_;
    public TunnelConfig config_;
    public ChunkList rules_;
    public ClientSettings limits_;
    public EmptyMessage extras_;
    public int version_;
    public BlobRecord profile_;

    static {
        DEFAULT_INSTANCE = new TunnelState();
        djr.A(TunnelState.class, DEFAULT_INSTANCE);
    }

    private TunnelState() {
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
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TunnelState();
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
                    Class<TunnelState> clazz = TunnelState.class;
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
