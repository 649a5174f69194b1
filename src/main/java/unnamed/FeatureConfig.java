/*
 * Models a feature configuration with a revision, a nested FeatureFlags2, a weight and a repeated
 * list of integer rules. The default instance is registered at class load. dynamicMethod
 * dispatches on the shifted request code to schema info, construction, building, the default
 * instance or a lazily created parser.
 */
package unnamed;

public final class FeatureConfig extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final FeatureConfig DEFAULT_INSTANCE = new FeatureConfig();
    public int bitField0;
    public int revision;
    public FeatureFlags2 flags;
    public int weight;
    /**
     * Starts as the shared ProtoIntList.EMPTY, so every new instance refers to the same empty list
     * instead of allocating its own.
     */
    public ProtoIntList rules = ProtoIntList.EMPTY;

    static {
        ProtoMessage.registerDefaultInstance(FeatureConfig.class, DEFAULT_INSTANCE);
    }

    private FeatureConfig() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Eight entries with three validators: VALIDATOR_0, VALIDATOR_2 and VALIDATOR_3.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProbeCauseFilter.VALIDATOR_0, "", ProbeCauseFilter.VALIDATOR_2, "", "", ProbeCauseFilter.VALIDATOR_3});
            case 3:
                return new FeatureConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (FeatureConfig.class) {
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
