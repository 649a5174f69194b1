/*
 * Bundles a TransferStats message and a SyncMetrics message under one parent; both are null until
 * set. Class loading registers the default instance. dynamicMethod serves the schema, new objects,
 * a builder, the default instance and a lazily built parser by request code, and always reports
 * the message as initialized.
 */
package unnamed;

public final class StatsBundle extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final StatsBundle DEFAULT_INSTANCE = new StatsBundle();
    public TransferStats stats;
    public int bitField0;
    public SyncMetrics config;

    static {
        ProtoMessage.registerDefaultInstance(StatsBundle.class, DEFAULT_INSTANCE);
    }

    private StatsBundle() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                // Request 1 returns the constant 1 for every instance, default or not.
                return (byte) 1;
            case 2:
                // Three entries and no validators.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new StatsBundle();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StatsBundle.class) {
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
