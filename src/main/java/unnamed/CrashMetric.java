/*
 * A message with one boolean field, built on the ProtoMessage runtime. The static block creates
 * the single default instance and registers it with ProtoMessage before any other code can ask for
 * it. All further behaviour comes from dynamicMethod, which the runtime calls with an operation
 * number and which answers with new instances, builders, the default instance or a shared parser.
 */
package unnamed;

/** A crash metric: whether the process crashed. */
public final class CrashMetric extends ProtoMessage implements ProtoMessageMarker {
    public boolean crashed;
    public static final CrashMetric DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        CrashMetric defaultInstance = new CrashMetric();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(CrashMetric.class, defaultInstance);
    }

    private CrashMetric() {
    }

    /**
     * Dispatches on method minus one; numbers outside the listed cases return null.
     */
    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new CrashMetric();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read inside the lock keeps two racing threads from each building
                // one.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (CrashMetric.class) {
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
