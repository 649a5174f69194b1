/*
 * Endpoint is a message type with a host string and three ints named port_, family_ and protocol_.
 * At class load one default instance is made and registered. dynamicMethod serves it, new
 * instances, builders, message info and a lazily built parser.
 */
package unnamed;

public final class Endpoint extends ProtoMessage implements ProtoMessageMarker {
    public static final Endpoint DEFAULT_INSTANCE;
    public int port_;
    public int family_;
    public String host_;
    private static volatile MessageParser PARSER;
    public int protocol_;

    static {
        DEFAULT_INSTANCE = new Endpoint();
        ProtoMessage.registerDefaultInstance(Endpoint.class, DEFAULT_INSTANCE);
    }

    private Endpoint() {
        // Only host_ needs a start value to avoid null; the three ints begin at 0.
        host_ = "";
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
                Object[] objects = new Object[]{"", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Endpoint();
            }
            case 4: {
                // The builder is handed DEFAULT_INSTANCE, the shared object from the static block.
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    Class<Endpoint> clazz = Endpoint.class;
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
        // Ids outside 1 to 7 end here with null.
        return null;
    }
}
