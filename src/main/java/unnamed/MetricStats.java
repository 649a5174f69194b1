/*
 * A generated message with one nested field, the process info; its dynamicMethod serves the
 * message runtime by case number with a flag byte, message info, new instances, builders, the
 * default instance or a lazily made parser.
 */
package unnamed;

/** Statistics carried with a metric. */
public final class MetricStats extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Null until set.
     */
    public ProcessInfo processInfo;
    public static final MetricStats DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        MetricStats defaultInstance = new MetricStats();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(MetricStats.class, defaultInstance);
    }

    private MetricStats() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Case numbers are shifted down by one; a case not listed here, such as 1, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new MetricStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the class keeps the parser to a single instance shared
                // by all callers.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (MetricStats.class) {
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
