/*
 * A message holding one process name string plus its presence bits. dynamicMethod answers the
 * ProtoMessage operation codes, giving the frozen default, new instances, builders and a lazily
 * created shared parser.
 */
package unnamed;

/** Details of the process a metric comes from. */
public final class ProcessDetails extends ProtoMessage implements ProtoMessageMarker {
    public int presenceBits;
    /**
     * Starts as the empty string, not null, on every new instance and on the default.
     */
    public String processName = "";
    public static final ProcessDetails DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        // Registration freezes the default instance; getDefaultInstance finds it once this block
        // has run.
        ProcessDetails defaultInstance = new ProcessDetails();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ProcessDetails.class, defaultInstance);
    }

    private ProcessDetails() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                // Reports the message as initialized, so isInitialized returns at its first check.
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new ProcessDetails();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                // Double-checked locking: only the first callers take the lock, and only one of
                // them creates the parser.
                if (result == null) {
                    synchronized (ProcessDetails.class) {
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
