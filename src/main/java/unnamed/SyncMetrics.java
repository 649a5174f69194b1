/*
 * Captures one sync run: an attempt count, start and finish times, a success flag, a network type
 * number, bandwidth and latency, plus a presentFields int beside bitField0. The class initializer
 * registers the default instance. dynamicMethod returns schema info, fresh instances, a builder,
 * the default instance or a lazily made parser, depending on the request code.
 */
package unnamed;

public final class SyncMetrics extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final SyncMetrics DEFAULT_INSTANCE = new SyncMetrics();
    public int bitField0;
    public int attempts;
    public long finishedAt;
    public boolean succeeded;
    public long startedAt;
    /** The network quality test's result, on the network of the kind (NetworkType2 number). */
    public int presentFields;
    public int networkType;
    public long bandwidthKbps;
    public long latencyMs;

    static {
        ProtoMessage.registerDefaultInstance(SyncMetrics.class, DEFAULT_INSTANCE);
    }

    private SyncMetrics() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Six entries, with ProbeCauseFilter.VALIDATOR_4 in fifth place; TransferStats and
                // NetworkRequest2 list the same validator.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ProbeCauseFilter.VALIDATOR_4, ""});
            case 3:
                return new SyncMetrics();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    // Locking on the class object makes only racing first callers block. The
                    // volatile write then publishes the finished parser to all threads.
                    synchronized (SyncMetrics.class) {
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
