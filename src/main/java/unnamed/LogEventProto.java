/*
 * A message type on ProtoMessage with a presence bit field, a payload and a retry count. One
 * default instance is registered at class load, and dynamicMethod answers the base class's
 * numbered requests.
 */
package unnamed;

/** One event of the logging server as it is uploaded: its payload and how often sending was retried. */
public final class LogEventProto extends ProtoMessage implements ProtoMessageMarker {
    public int bitField0;
    /**
     * The payload starts as the empty ByteString rather than null.
     */
    public ByteString payload = ByteString.EMPTY;
    public int retryCount;
    public static final LogEventProto DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        LogEventProto defaultInstance = new LogEventProto();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(LogEventProto.class, defaultInstance);
    }

    private LogEventProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Method numbers 1 and 3 to 7 give 1, the message info, a new instance, a builder, the
        // default instance and the parser; any other number gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new LogEventProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is created lazily and only once under the class lock; the volatile
                // read skips the lock after that.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (LogEventProto.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            }
            default:
                return null;
        }
    }
}
