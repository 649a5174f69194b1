/*
 * Records storage figures: free, maximum, total, used and cached byte counts, a label and a
 * timestamp. The byte counts are longs, so values above 2147483647 fit without overflow. The
 * default instance is registered when the class loads. dynamicMethod answers each request code
 * with the schema, an instance, a builder or the shared parser.
 */
package unnamed;

public final class StorageStats extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final StorageStats DEFAULT_INSTANCE = new StorageStats();
    public int bitField0;
    public long freeBytes;
    /**
     * Starts as an empty string, so a fresh instance holds no null label.
     */
    public String label = "";
    public long maxBytes;
    public long totalBytes;
    public long usedBytes;
    public long cachedBytes;
    public long timestamp;

    static {
        ProtoMessage.registerDefaultInstance(StorageStats.class, DEFAULT_INSTANCE);
    }

    private StorageStats() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Eight plain entries with no validators.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new StorageStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StorageStats.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }
}
