/*
 * A protocol message for one network request. Presence bits track which of its three counts are
 * set. Like the other messages, it hands the runtime its schema, instances, builders and a lazily
 * made shared parser through dynamicMethod.
 */
package unnamed;

/**
 * One network request of a {@link NetworkMetric}: its latency in milliseconds (presence bit 8)
 * and the bytes downloaded (bit 0x40) and uploaded (bit 0x80).
 */
public final class NetworkEntry extends ProtoMessage implements ProtoMessageMarker {
    public static final NetworkEntry DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    /**
     * Holds the presence bits named in the class comment, kept apart from the field values
     * themselves.
     */
    public int bitField0_;
    public int latency;
    public int bytesDownloaded;
    public int bytesUploaded;

    static {
        NetworkEntry defaultInstance = new NetworkEntry();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(NetworkEntry.class, defaultInstance);
    }

    private NetworkEntry() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The selector is reduced by one. 1 returns 1, 3 the message info, 4 a new entry, 5 a
        // builder, 6 the default and 7 the parser. Other values give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
            case 3:
                return new NetworkEntry();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    // Checking again under the lock means that only one parser is ever stored,
                    // even when threads race on first use.
                    synchronized (NetworkEntry.class) {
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
