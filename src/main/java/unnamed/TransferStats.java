/*
 * Accumulates transfer statistics: byte and packet counts in each direction, a duration, an error
 * count, three generic counts, throughput and latency figures and a network type number. Every
 * counter is a long except the error count and the network type. The class registers its default
 * instance at load time. dynamicMethod turns request codes into schema info, instances, a builder,
 * the default instance or the shared parser, and reports every instance as initialized.
 */
package unnamed;

public final class TransferStats extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final TransferStats DEFAULT_INSTANCE = new TransferStats();
    /**
     * One int holds the presence bits named in the field comments below (1, 2, 4, 8, 0x10, 0x20
     * and 0x40), each at its own bit position.
     */
    public int bitField0;
    public long bytesIn;
    public long bytesOut;
    public long packetsIn;
    public long packetsOut;
    public long durationMs;
    public int errorCount;
    /** Counts set by {@link DispatchingConsumer}; presence bits 2, 8 and 0x40. */
    public long firstCount;
    public long secondCount;
    public long thirdCount;
    /** Cronet request metrics set by {@link CronetMetricsConsumer}: presence bits 1, 4 and 0x10. */
    public long downloadThroughputKbps;
    public long uploadThroughputKbps;
    public long latencyMs;
    /** The NetworkType2 number of the network the request ran on (presence bit 0x20). */
    public int networkType;

    static {
        ProtoMessage.registerDefaultInstance(TransferStats.class, DEFAULT_INSTANCE);
    }

    private TransferStats() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Eight entries, with ProbeCauseFilter.VALIDATOR_4 last.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ProbeCauseFilter.VALIDATOR_4});
            case 3:
                return new TransferStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TransferStats.class) {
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
