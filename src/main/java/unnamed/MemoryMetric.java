/*
 * Holds an event code plus nested memory and thread statistics. dynamicMethod returns the
 * registered default instance, new instances, builders, message info covering the three fields,
 * and one shared parser.
 */
package unnamed;

/** A memory metric: the event it was taken for, memory and thread statistics. */
public final class MemoryMetric extends ProtoMessage implements ProtoMessageMarker {
    /**
     * memoryStats and threadMetric are null until set.
     */
    public int memoryEventCode;
    public MemoryStats memoryStats;
    public ThreadMetric threadMetric;
    public static final MemoryMetric DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        // The default is created and registered in the static block, so it exists before
        // dynamicMethod can return it.
        MemoryMetric defaultInstance = new MemoryMetric();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(MemoryMetric.class, defaultInstance);
    }

    private MemoryMetric() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The code is shifted by one before the switch; code 2 and any code above 7 return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new MemoryMetric();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Reads the volatile field once and locks only when it is still null; the second
                // check inside the lock keeps a single parser.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (MemoryMetric.class) {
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
