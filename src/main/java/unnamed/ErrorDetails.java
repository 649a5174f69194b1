/*
 * Message type carrying one string, set to empty in the constructor so it is never null on a fresh
 * instance. dynamicMethod answers the runtime's numbered requests.
 */
package unnamed;

/** An error sent back to a caller: its message. */
public final class ErrorDetails extends ProtoMessage implements ProtoMessageMarker {
    public static final ErrorDetails DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public String message;

    static {
        DEFAULT_INSTANCE = new ErrorDetails();
        ProtoMessage.registerDefaultInstance(ErrorDetails.class, DEFAULT_INSTANCE);
    }

    private ErrorDetails() {
        message = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Numbered requests work as in the sibling types: 1 gives byte 1, 3 info, 4 a new
        // instance, 5 a builder, 6 the default, 7 the parser and anything else null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new ErrorDetails();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // PARSER is volatile and checked twice, outside and inside the class lock, so it
                // is built once and later calls skip locking.
                if (parser == null) {
                    synchronized (ErrorDetails.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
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
