/*
 * Wraps one AndroidMemoryStats field. dynamicMethod gives ProtoMessage the default instance, new
 * instances, builders, one-field message info and the shared parser.
 */
package unnamed;

/** Memory statistics of a memory metric. */
public final class MemoryStats extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Null until set.
     */
    public AndroidMemoryStats holder;
    public static final MemoryStats DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        MemoryStats defaultInstance = new MemoryStats();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration runs in the static initializer, so the class's default instance is
        // available as soon as the class is loaded.
        registerDefaultInstance(MemoryStats.class, defaultInstance);
    }

    private MemoryStats() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Method codes are shifted by one; code 2 and all unlisted codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new MemoryStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is built on first request; the second read under the lock stops two
                // threads from each storing their own.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (MemoryStats.class) {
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
