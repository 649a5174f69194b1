/*
 * TunnelConfig is a message type with two int lists, a ByteString payload, a SignedPayload, and
 * int flags and sequence. A default instance is built and registered when the class loads.
 * dynamicMethod returns it, new instances, builders, message info, or a parser created once.
 */
package unnamed;

public final class TunnelConfig extends ProtoMessage implements ProtoMessageMarker {
    public static final TunnelConfig DEFAULT_INSTANCE;
    public int flags;
    public SignedPayload endpoint;
    public int sequence;
    public ByteString payload;
    private static volatile MessageParser PARSER;
    public ProtoIntList sessionKey;
    public ProtoIntList nonce;

    static {
        DEFAULT_INSTANCE = new TunnelConfig();
        ProtoMessage.registerDefaultInstance(TunnelConfig.class, DEFAULT_INSTANCE);
    }

    private TunnelConfig() {
        // The chained assignment makes nonce and sessionKey refer to the one ProtoIntList.EMPTY
        // object, and payload starts at ByteString.EMPTY. endpoint stays null and the two ints
        // stay 0.
        nonce = sessionKey = ProtoIntList.EMPTY;
        payload = ByteString.EMPTY;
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
                // Six entries go to newMessageInfo with the default instance, and the result is
                // not stored here.
                Object[] objects = new Object[]{"", "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TunnelConfig();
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
                    Class<TunnelConfig> clazz = TunnelConfig.class;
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
