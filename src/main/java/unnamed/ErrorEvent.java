/*
 * Message type holding an event type int, a nested ErrorDetail that stays null until set, and an
 * int bitField0. Its default instance is registered once when the class loads.
 */
package unnamed;

/** A data plane error event. */
public final class ErrorEvent extends ProtoMessage implements ProtoMessageMarker {
    public static final ErrorEvent DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int eventType;
    public ErrorDetail detail;

    static {
        DEFAULT_INSTANCE = new ErrorEvent();
        ProtoMessage.registerDefaultInstance(ErrorEvent.class, DEFAULT_INSTANCE);
    }

    private ErrorEvent() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Request n is switched on as n minus 1: 1 gives byte 1, 3 message info, 4 a new instance,
        // 5 a builder, 6 the default and 7 the parser. Other numbers, 2 included, give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new ErrorEvent();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Only the first callers take the lock; because PARSER is volatile, later readers
                // see the stored parser without locking.
                if (parser == null) {
                    synchronized (ErrorEvent.class) {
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
