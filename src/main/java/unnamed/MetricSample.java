package unnamed;

/**
 * A network state broadcast rule: the radio it applies to (limit), the data-plane signal it counts
 * (count), how far back it looks in ms (startTime), and the least samples (endTime) and hit ratio
 * (ratio) that fire it.
 */
public final class MetricSample extends ProtoMessage implements ProtoMessageMarker {
    public static final MetricSample DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int limit;
    public int count;
    public long startTime;
    public float ratio;
    public long endTime;

    private MetricSample() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new MetricSample();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (MetricSample.class) {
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

    static {
        MetricSample metricSample = new MetricSample();
        DEFAULT_INSTANCE = metricSample;
        ProtoMessage.registerDefaultInstance(MetricSample.class, metricSample);
    }
}
