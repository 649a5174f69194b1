/*
 * Gathers report figures as public ints and nested ByteCounters, LatencyStats2 and Throughput
 * messages, and answers its ProtoMessage base by mode number in dynamicMethod. Envelope holds one
 * of these as report. Besides flags, it has two bit fields, bitField0 and bitField0_. The static
 * block builds and registers the default instance that the field table, builder and parser use.
 */
package unnamed;

public final class Report extends ProtoMessage
        implements ProtoMessageMarker {
    public static final Report DEFAULT_INSTANCE;

    public int reportId;
    public int status;
    /**
     * Two fields here are ByteCounters, four are LatencyStats2 and two are Throughput; each stays
     * null until a caller assigns it.
     */
    public ByteCounters byteCounters;
    public LatencyStats2 primaryLatency;
    public int errorCount;
    public int retryCount;
    public Throughput throughput;
    public LatencyStats2 secondaryLatency;
    public int durationMs;
    public int version;
    public int bitField0;

    public int bitField0_;
    /** The tun device's descriptor, its byte counters and its flow counts. */
    public int tunFd;
    public ByteCounters tunCounters;
    public int activeTcp;
    public int activeUdp;
    public int totalTcp;
    public int totalUdp;
    /** Presence bits of the uplink (0x100), downlink (0x200) and handoff (0x400) metrics. */
    public int flags;
    public LatencyStats2 uplink;
    public LatencyStats2 downlink;
    public Throughput handoff;
    public int uplinkMtu;

    /**
     * Assigns nothing, so every nested message field starts null and every number starts at 0.
     */
    private Report() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Mode 1 always answers 1, since nothing is memoized.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        "", "",
                        "", "",
                        "", "",
                        "", "",
                        "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new Report();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // The re-check under the lock keeps racing first calls from making two
                    // parsers.
                    synchronized (Report.class) {
                        parser = PARSER;

                        if (parser == null) {
                            parser =
                                    new DefaultMessageParser(
                                            DEFAULT_INSTANCE);
                            PARSER =
                                    parser;
                        }
                    }
                }

                return parser;
            }
            default:
                // Returns null for mode 2 and unknown modes.
                return null;
        }
    }

    static {
        Report instance =
                new Report();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        Report.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
