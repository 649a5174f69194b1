/*
 * Response is a message type holding an untyped payload_ and an int payloadCase_. The static block
 * makes and registers one default instance. dynamicMethod answers with it, new instances,
 * builders, message info, or a parser built once and kept in PARSER.
 */
package unnamed;

public final class Response extends ProtoMessage implements ProtoMessageMarker {
    public static final Response DEFAULT_INSTANCE;
    public Object payload_;
    private static volatile MessageParser PARSER;
    public int payloadCase_;

    static {
        DEFAULT_INSTANCE = new Response();
        ProtoMessage.registerDefaultInstance(Response.class, DEFAULT_INSTANCE);
    }

    private Response() {
        // A new Response has a payloadCase_ of 0 and a null payload_.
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
                // Options.class and Ack.class follow two leading entries; Ack here is the message
                // type defined alongside this one.
                Object[] objects = new Object[]{"", "", Options.class, Ack.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                // Each call builds a separate Response, not the shared default.
                return new Response();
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
                    Class<Response> clazz = Response.class;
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
