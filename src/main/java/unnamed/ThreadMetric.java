/*
 * A lite protocol message with a single nested thread-statistics field. dynamicMethod answers the
 * framework's hooks, the static initialiser makes and registers the default instance, and the
 * parser is shared after it is first created.
 */
package unnamed;

/** The thread part of a memory metric. */
public final class ThreadMetric extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Null until set; the default instance leaves it unset.
     */
    public ThreadStatsProto threadStats;
    public static final ThreadMetric DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        ThreadMetric defaultInstance = new ThreadMetric();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ThreadMetric.class, defaultInstance);
    }

    private ThreadMetric() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Each hook code is one more than its case: 1 gives the initialised flag, 3 the message
        // info, 4 a new instance, 5 a builder, 6 the default and 7 the parser; 2 and all other
        // codes give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new ThreadMetric();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The class lock guards only the first creation, and the volatile field lets later
                // readers skip the lock.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (ThreadMetric.class) {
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
