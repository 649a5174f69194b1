package unnamed;

public final class ChunkList extends djr implements dkz {
    public static final ChunkList DEFAULT_INSTANCE;
    private static volatile dlf PARSER;
    public int bitField0_;
    public djw chunks_;
    public diu chunk_;

    static {
        DEFAULT_INSTANCE = new ChunkList();
        djr.A(ChunkList.class, DEFAULT_INSTANCE);
    }

    private ChunkList() {
        chunks_ = djs.b;
        chunk_ = diu.b;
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
                Object[] objects = new Object[]{"", "", ""};
                return x(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ChunkList();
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
                    Class<ChunkList> clazz = ChunkList.class;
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
