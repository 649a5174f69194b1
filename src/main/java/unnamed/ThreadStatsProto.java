/*
 * A lite protocol message with a thread count, a process name and a presence bit field. All
 * framework hooks go through dynamicMethod, the default instance is registered at class load, and
 * the parser is created lazily and then reused.
 */
package unnamed;

/** Thread figures of a memory metric: thread count and process name. */
public final class ThreadStatsProto extends ProtoMessage implements ProtoMessageMarker {
    public int bitField0_;
    public int threadCount;
    /**
     * Initialised to a non-null string, so reading it on a new message needs no null check.
     */
    public String processName = "";
    public static final ThreadStatsProto DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        // Registration uses the same object as the constant, made before any hook can be called.
        ThreadStatsProto defaultInstance = new ThreadStatsProto();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ThreadStatsProto.class, defaultInstance);
    }

    private ThreadStatsProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Case numbers run one below the hook code: code 4 builds a new message, code 5 a builder,
        // and code 2 gets null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new ThreadStatsProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Checked without the lock first and again inside it, so only one parser is
                // created; once it is set, later calls never lock.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (ThreadStatsProto.class) {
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
