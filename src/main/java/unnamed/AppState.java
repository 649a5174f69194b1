/*
 * Holds a large record as public fields, most of them nested messages of other classes, plus five
 * ProtoList fields and two int bit fields. It answers its ProtoMessage base through dynamicMethod,
 * which picks a reply by mode number. The static block makes the single default instance and
 * registers it under AppState.class, and the builder, the field table and the parser are all made
 * from that instance. Unlike most classes here, it keeps a memoized byte that a later call can
 * change.
 */
package unnamed;

public final class AppState extends ProtoMessage
        implements ProtoMessageMarker {
    public static final AppState DEFAULT_INSTANCE;

    public DeviceProfile deviceProfile;
    public Dimensions dimensions;
    public SessionInfo2 sessionInfo;
    public TimingStats timingStats;
    public ScanConfig2 scanConfig;
    public BufferSettings bufferSettings;
    public ExtraConfig extraConfig;
    public ProtoList groups;
    public ProtoList events;
    public ProtoList sessions;
    public ProtoList tags;
    public FeatureFlags3 featureFlags;
    public NetworkState networkState;
    public StorageState storageState;
    public ConnectionInfo connectionInfo;
    public RuntimeInfo runtimeInfo;
    public AccountInfo accountInfo;
    public BatteryInfo batteryInfo;
    public EnvironmentInfo environmentInfo;
    public SystemInfo systemInfo;
    public MemoryInfo memoryInfo;
    public ThermalInfo thermalInfo;
    public LocaleInfo localeInfo;
    public SecurityInfo securityInfo;
    public MediaInfo mediaInfo;
    public UsageInfo usageInfo;
    public UpdateInfo updateInfo;

    /**
     * Starts at 2, a value the default branch never writes, so mode 1 answers 2 until a call with
     * mode 2 or an unknown mode stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    public int bitField0;
    public ThresholdConfig thresholds;
    public LatencyStats latency;
    /** The HS2 profiles suggested to the system ({@link Hs2ProfileState}). */
    public ProtoList hs2Profiles = ProtoLists.EMPTY;
    /** The latest synthetic connectivity test report. */
    public DeviceSnapshot deviceSnapshot;
    /** The Wormhole config status last published. */
    public RetryPolicy2 retryPolicy;
    public DeviceInfo deviceInfo;
    public ConnectionState2 connectionState;
    public FeatureConfig featureConfig;
    /** The storage stats of the report (presence bit 0x200). */
    public StorageStats storageStats;
    /** The net-diag toggles (presence bit 0x800000). */
    public ToggleContainer toggleContainer;
    /** A feature switch of the core library (presence bit 0x20000). */
    public FeatureFlag featureFlag;

    public int bitField0_;
    public SessionConfig sessionConfig;
    public LatencyStats latencyStats;
    /** Cronet transfer stats of a finished request (presence bit 0x40000000 of bitField0_). */
    public StatsBundle statsBundle;

    /**
     * Four of the five lists get the shared empty list here and hs2Profiles gets it from its
     * initializer, so no new instance holds a null list.
     */
    private AppState() {
        groups = ProtoLists.EMPTY;
        events = ProtoLists.EMPTY;
        sessions = ProtoLists.EMPTY;
        tags = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        // Subtracts one, so mode 1 hits case 0 and mode 7 hits case 6; mode 2 has no case and,
        // like any number outside 1 to 7, goes to default.
        switch (mode - 1) {
            case 0:
                return Byte.valueOf(memoizedIsInitialized);
            case 2: {
                // Besides strings, the table holds four class objects in this order: RangeInfo,
                // ClientEvent, SessionRecord and ErrorReport.
                Object[] fields = new Object[]{
                        "", "",
                        "", "",
                        "", "",
                        "", "",
                        RangeInfo.class, "",
                        "", "",
                        "", "",
                        ClientEvent.class, "",
                        "", "",
                        SessionRecord.class, "",
                        "", "",
                        "", ErrorReport.class,
                        "", "",
                        "", "",
                        "", "",
                        "", "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new AppState();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile field is read once into a local. Only when it is null does the
                // thread lock the class and read again, so racing first callers make one parser
                // and later calls skip the lock.
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    synchronized (AppState.class) {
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
            default: {
                // A null handler stores 0 and any other handler stores 1; the value stays for
                // later mode 1 calls.
                memoizedIsInitialized =
                        handler == null ? (byte) 0 : 1;
                return null;
            }
        }
    }

    static {
        AppState instance =
                new AppState();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        AppState.class,
                        instance);
    }

    /**
     * It has no initializer, so its place after the static block cannot reset it; it stays null
     * until mode 7 first runs.
     */
    private static volatile MessageParser PARSER;
}
