/*
 * Message type with a single int code. It registers its default instance once at class load and
 * serves the runtime through the numbered requests in dynamicMethod.
 */
package unnamed;

/** The detail of a data plane error: its code. */
public final class ErrorDetail extends ProtoMessage implements ProtoMessageMarker {
    public static final ErrorDetail DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int code;

    static {
        DEFAULT_INSTANCE = new ErrorDetail();
        ProtoMessage.registerDefaultInstance(ErrorDetail.class, DEFAULT_INSTANCE);
    }

    private ErrorDetail() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Subtracting one maps request 1 to the byte 1, 3 to message info, 4 to a new instance, 5
        // to a builder, 6 to the default and 7 to a parser created once under the class lock.
        // Request 2 and unknown numbers give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new ErrorDetail();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorDetail.class) {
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
