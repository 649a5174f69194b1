/*
 * ClientHello is a message type that groups five nested messages, a request id, a client id string
 * and an int bit field. Loading the class builds and registers the default instance once.
 * dynamicMethod returns it, new instances, builders, message info, or a parser created on the
 * first request and then reused.
 */
package unnamed;

public final class ClientHello extends ProtoMessage implements ProtoMessageMarker {
    public static final ClientHello DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ResponseHeader header;
    public TunnelStats batch;
    public PayloadEnvelope meta;
    public int requestId;
    public ByteChunk attachment_;
    public CryptoKeys auth;
    public String clientId;

    public int bitField0;

    static {
        DEFAULT_INSTANCE = new ClientHello();
        ProtoMessage.registerDefaultInstance(ClientHello.class, DEFAULT_INSTANCE);
    }

    private ClientHello() {
        // Only clientId gets a non-null start value; header, batch, meta, attachment_ and auth
        // stay null, and requestId and bitField0 stay 0.
        clientId = "";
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
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                // Returns a new object on each call, distinct from DEFAULT_INSTANCE, so changes to
                // it do not reach the shared default.
                return new ClientHello();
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
                    Class<ClientHello> clazz = ClientHello.class;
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
