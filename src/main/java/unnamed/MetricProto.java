/*
 * A generated message holding one app metric: four names, a set of nested metric messages, stats,
 * debug logs, context messages and a list of extra data. Its dynamicMethod answers the message
 * runtime by case number with a flag byte, message info, new instances, builders, the default
 * instance or a lazily made parser.
 */
package unnamed;

/** One health metric of the app, with the event it belongs to and where it comes from. */
public final class MetricProto extends ProtoMessage implements ProtoMessageMarker {
    public int presenceBits;
    /**
     * String fields start empty, not null, so reading an unset name gives an empty string.
     */
    public String eventName = "";
    public String customEventName = "";
    public String longName = "";
    public String shortName = "";
    /**
     * Message fields stay null until set.
     */
    public TimerMetric timerMetric;
    public MemoryMetric memoryMetric;
    public CrashMetric crashMetric;
    public PackageMetric packageMetric;
    public NetworkMetric networkMetric;
    public JankMetric jankMetric;
    public BatteryMetric batteryMetric;
    public PrimesStats primesStats;
    public ProtoMessage fileStorageCleanupMetric;
    public MetricStats stats;
    public ProtoMessage samplingParameters;
    public DebugLogEntries debugLogs;
    public ProtoMessage applicationInfo;
    public ProtoMessage deviceStats;
    public MetricExtension metricExtension;
    public ProtoMessage accountableComponent;
    /**
     * Starts as the shared ProtoLists.EMPTY list instead of a new one per instance.
     */
    public ProtoList extraData = ProtoLists.EMPTY;
    public static final MetricProto DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        // Built and registered once at class initialization, before any case can return it.
        MetricProto defaultInstance = new MetricProto();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(MetricProto.class, defaultInstance);
    }

    private MetricProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new MetricProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Volatile read without the lock; only when it finds no parser does it lock the
                // class and check again, so at most one parser is made.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (MetricProto.class) {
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
