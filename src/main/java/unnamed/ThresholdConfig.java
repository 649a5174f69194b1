/*
 * Holds four int thresholds, critical, high, low and hysteresis, plus presence bits. dynamicMethod
 * answers ProtoMessage's integer-coded requests with instances, builders, message info and the
 * parser. The static initializer builds and registers the default instance, and the parser is made
 * once, on first request.
 */
package unnamed;

public final class ThresholdConfig extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ThresholdConfig DEFAULT_INSTANCE;
    public int criticalLevel;
    public int highWatermark;
    public int hysteresis;
    public int lowWatermark;
    public int presenceBits;

    static {
        DEFAULT_INSTANCE = new ThresholdConfig();
        ProtoMessage.registerDefaultInstance(ThresholdConfig.class, ThresholdConfig.DEFAULT_INSTANCE);
    }

    /**
     * All five int fields start at zero.
     */
    private ThresholdConfig() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[7];
                objects[0] = "";
                objects[1] = "";
                // VALIDATOR_10 appears at indices 2, 4 and 6, alternating with string entries;
                // each of those slots reads the same static field.
                objects[2] = ProbeCauseFilter.VALIDATOR_10;
                objects[3] = "";
                objects[4] = ProbeCauseFilter.VALIDATOR_10;
                objects[5] = "";
                objects[6] = ProbeCauseFilter.VALIDATOR_10;
                return newMessageInfo(ThresholdConfig.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ThresholdConfig();
            }
            case 4: {
                return new MessageBuilder(ThresholdConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return ThresholdConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = ThresholdConfig.PARSER) == null) {
                    synchronized (ThresholdConfig.class) {
                        if ((parser = ThresholdConfig.PARSER) == null) {
                            // Creation sits under the class lock after a second null check, so at
                            // most one parser is stored.
                            parser = (ThresholdConfig.PARSER = new DefaultMessageParser(ThresholdConfig.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            default: {
                return null;
            }
        }
    }
}
