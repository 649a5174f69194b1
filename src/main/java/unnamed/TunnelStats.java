package unnamed;

public final class TunnelStats extends ProtoMessage implements ProtoMessageMarker {
    public static final TunnelStats DEFAULT_INSTANCE;
    public static final EnumVerifierImpl ENUM_VERIFIER;
    private static volatile MessageParser PARSER;
    public ProtoIntList digest_;
    public ProtoList events_;
    public int count_;
    public ProtoList records_;
    public ByteString tag_;
    public ProtoList samples_;
    public ByteString label_;
    public ByteString checksum_;
    public int offset_;

    static {
        ENUM_VERIFIER = new EnumVerifierImpl(2);
        DEFAULT_INSTANCE = new TunnelStats();
        ProtoMessage.registerDefaultInstance(TunnelStats.class, DEFAULT_INSTANCE);
    }

    private TunnelStats() {
        ProtoLists protoLists = ProtoLists.EMPTY;
        samples_ = protoLists;
        records_ = protoLists;
        events_ = protoLists;
        tag_ = ByteString.EMPTY;
        label_ = ByteString.EMPTY;
        checksum_ = ByteString.EMPTY;
        digest_ = ProtoIntList.EMPTY;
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
                Object[] objects = new Object[]{"", "", "", "", "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TunnelStats();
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
                    Class<TunnelStats> clazz = TunnelStats.class;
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
