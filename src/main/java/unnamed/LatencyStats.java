/*
 * Collects latency figures along with two timing lists, state types and presence bits: a minimum,
 * a maximum, three percentiles, a sum and a sample count. dynamicMethod answers ProtoMessage's
 * integer-coded requests with the default instance, fresh instances, builders, message info or the
 * shared parser. The static initializer registers the default instance, so it exists before any
 * request arrives.
 */
package unnamed;

public final class LatencyStats extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final LatencyStats DEFAULT_INSTANCE;
    public long maxLatency;
    public long minLatency;
    public long p50Latency;
    public long p90Latency;
    public long p99Latency;
    public ProtoList primaryTiming;
    public ProtoList secondaryTiming;
    public int sampleCount;
    public long sumLatency;
    /** Presence bits of the sequence-number fields, when this message carries state sequence numbers. */
    public int presenceBits;
    /** The state types whose sequence number advanced. */
    public ProtoIntList stateTypes;

    static {
        DEFAULT_INSTANCE = new LatencyStats();
        ProtoMessage.registerDefaultInstance(LatencyStats.class, LatencyStats.DEFAULT_INSTANCE);
    }

    private LatencyStats() {
        // All three list fields start at shared empty constants, so none is null on a new
        // instance.
        this.primaryTiming = ProtoLists.EMPTY;
        this.secondaryTiming = ProtoLists.EMPTY;
        this.stateTypes = ProtoIntList.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[11];
                objects[0] = "";
                objects[1] = "";
                // VALIDATOR_8 fills the first of two validator slots in this array.
                objects[2] = ProbeCauseFilter.VALIDATOR_8;
                objects[3] = "";
                // Reuses the reference stored in slot 2, so both slots hold the very same
                // validator object instead of reading ProbeCauseFilter again.
                objects[4] = objects[2];
                objects[5] = "";
                objects[6] = "";
                objects[7] = "";
                objects[8] = "";
                objects[9] = "";
                objects[10] = "";
                return newMessageInfo(LatencyStats.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new LatencyStats();
            }
            case 4: {
                return new MessageBuilder(LatencyStats.DEFAULT_INSTANCE);
            }
            case 5: {
                return LatencyStats.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = LatencyStats.PARSER) == null) {
                    synchronized (LatencyStats.class) {
                        // Re-read under the lock, so a parser created by another thread while this
                        // one waited is returned rather than replaced.
                        if ((parser = LatencyStats.PARSER) == null) {
                            parser = (LatencyStats.PARSER = new DefaultMessageParser(LatencyStats.DEFAULT_INSTANCE));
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
