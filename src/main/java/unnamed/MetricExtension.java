/*
 * A message type with no fields of its own whose dynamicMethod hands the message runtime, by case
 * number, a flag byte, message info, new instances, builders, the shared default instance or a
 * lazily made parser.
 */
package unnamed;

/** App-specific data attached to a metric. */
public final class MetricExtension extends ProtoMessage implements ProtoMessageMarker {

    public static final MetricExtension DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        // The default instance is built and registered once, when the class initializes, before
        // any case can return it.
        MetricExtension defaultInstance = new MetricExtension();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(MetricExtension.class, defaultInstance);
    }

    private MetricExtension() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new MetricExtension();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked: the volatile field is read once without the lock and again under
                // the class lock, so at most one parser is built and every later call reuses it.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (MetricExtension.class) {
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
