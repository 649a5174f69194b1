package unnamed;

public final class Report extends ProtoMessage
        implements ProtoMessageMarker {
    public static final Report DEFAULT_INSTANCE;

    public int reportId;
    public int status;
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

    private Report() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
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
