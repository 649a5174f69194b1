/*
 * Message type with one string field, empty on creation. Unlike its siblings, its default instance
 * field is named defaultInstance, and dynamicMethod serves the runtime's numbered requests from
 * it.
 */
package unnamed;

/** An error answer to an on-device request. */
public final class ErrorResponse extends ProtoMessage implements ProtoMessageMarker {
    public static final ErrorResponse defaultInstance;
    private static volatile MessageParser PARSER;
    public String message;

    static {
        defaultInstance = new ErrorResponse();
        ProtoMessage.registerDefaultInstance(ErrorResponse.class, defaultInstance);
    }

    private ErrorResponse() {
        message = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Request 1 yields byte 1, 3 message info, 4 a new instance, 5 a builder, 6
        // defaultInstance and 7 a parser built once under the class lock. Request 2 and any other
        // number yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(defaultInstance, "", new Object[] {""});
            case 3:
                return new ErrorResponse();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(defaultInstance);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                return null;
        }
    }
}
