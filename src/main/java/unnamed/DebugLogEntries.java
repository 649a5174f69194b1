/*
 * A message with no declared fields, built on the ProtoMessage runtime. The static block creates
 * and registers the single default instance before any other code can use it. dynamicMethod
 * answers the runtime's numbered operations with new instances, builders, the default instance or
 * a shared parser, and returns null for any number not listed.
 */
package unnamed;

/** Debug log lines attached to a metric. */
public final class DebugLogEntries extends ProtoMessage implements ProtoMessageMarker {

    public static final DebugLogEntries DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        DebugLogEntries defaultInstance = new DebugLogEntries();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(DebugLogEntries.class, defaultInstance);
    }

    private DebugLogEntries() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Dispatches on method minus one; the parser case builds its parser lazily.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new DebugLogEntries();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile field means at most one parser is ever
                // built, and later calls skip the lock.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (DebugLogEntries.class) {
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
