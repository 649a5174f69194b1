/*
 * ChunkList is a message type with an int list, a ByteString and an int bit field. Loading the
 * class builds and registers one default instance. dynamicMethod serves it along with new
 * instances, builders, message info and a lazily created parser.
 */
package unnamed;

public final class ChunkList extends ProtoMessage implements ProtoMessageMarker {
    public static final ChunkList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0_;
    public ProtoIntList chunks_;
    public ByteString chunk_;

    static {
        // The instance is built before registration, so registerDefaultInstance receives a
        // constructed object rather than an unset field.
        DEFAULT_INSTANCE = new ChunkList();
        ProtoMessage.registerDefaultInstance(ChunkList.class, DEFAULT_INSTANCE);
    }

    private ChunkList() {
        chunks_ = ProtoIntList.EMPTY;
        // Both fields start at their EMPTY constants rather than null; bitField0_ is not set here
        // and so starts at 0.
        chunk_ = ByteString.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodId, Object arg) {
        switch (methodId - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ChunkList();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    Class<ChunkList> clazz = ChunkList.class;
                    synchronized (clazz) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            PARSER = messageParser = new DefaultMessageParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return messageParser;
            }
        }
        return null;
    }
}
