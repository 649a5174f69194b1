/*
 * Request is a message type whose content sits in the untyped payload_, with an int payloadCase_
 * beside it. A default instance is created and registered at class load. dynamicMethod serves that
 * instance, new instances, builders, message info and a lazily created parser.
 */
package unnamed;

public final class Request extends ProtoMessage implements ProtoMessageMarker {
    public static final Request DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public Object payload_;
    public int payloadCase_;

    static {
        DEFAULT_INSTANCE = new Request();
        ProtoMessage.registerDefaultInstance(Request.class, DEFAULT_INSTANCE);
    }

    public Object payload;
    public int payloadCase;

    private Request() {
        // payloadCase_ is set to 0 explicitly, and payload_ stays null on a new Request.
        payloadCase_ = 0;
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
                // After two leading entries come six Class objects, FlagSet through Bounds2, all
                // handed unchanged with the default instance to newMessageInfo.
                Object[] objects = new Object[]{"", "", FlagSet.class, Marker.class, Range2.class, ErrorMessage.class, Tally.class, Bounds2.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Request();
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
                    Class<Request> clazz = Request.class;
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
