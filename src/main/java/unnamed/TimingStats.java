/*
 * Holds four int fields and no bit field, and answers its ProtoMessage base by mode number in
 * dynamicMethod. AppState keeps one of these as timingStats. The field table carries three
 * ProbeCauseFilter validators in this order: VALIDATOR_16, VALIDATOR_15 and VALIDATOR_17. The
 * static block builds and registers the default instance.
 */
package unnamed;

public final class TimingStats extends ProtoMessage
        implements ProtoMessageMarker {
    public static final TimingStats DEFAULT_INSTANCE;

    public int width;
    public int height;
    public int depth;
    public int channels;

    /**
     * Assigns nothing, so all four ints start at 0.
     */
    private TimingStats() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Mode 1 always answers 1, since nothing here is memoized.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        ProbeCauseFilter.
                                VALIDATOR_16,
                        "",
                        ProbeCauseFilter.
                                VALIDATOR_15,
                        "",
                        ProbeCauseFilter.
                                VALIDATOR_17,
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new TimingStats();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // The second read under the lock keeps two first callers from each storing a
                    // parser.
                    synchronized (TimingStats.class) {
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
                // Mode 2 and unknown modes return null.
                return null;
        }
    }

    static {
        TimingStats instance =
                new TimingStats();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        TimingStats.class,
                        instance);
    }

    /**
     * It has no initializer, so being declared after the static block does not reset it; it stays
     * null until the first mode 7 call.
     */
    private static volatile MessageParser PARSER;
}
