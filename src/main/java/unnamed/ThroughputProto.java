/*
 * A lite protocol message with three numeric fields. Its framework hooks are answered in
 * dynamicMethod, its default instance is built and registered when the class loads, and its parser
 * is created on demand and shared.
 */
package unnamed;

/** A measured throughput: bandwidth, latency and signal strength. */
public final class ThroughputProto extends ProtoMessage implements ProtoMessageMarker {
    public static final ThroughputProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public long bandwidthBps;
    /**
     * Stored as a double, so fractional milliseconds are kept.
     */
    public double latencyMs;
    public int signalStrength;

    static {
        // The default instance must exist before registration, and both happen in this static
        // block, before any caller can reach the class.
        DEFAULT_INSTANCE = new ThroughputProto();
        ProtoMessage.registerDefaultInstance(ThroughputProto.class, DEFAULT_INSTANCE);
    }

    private ThroughputProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The hook code minus one picks the case: code 1 returns 1 as the initialised flag, and
        // code 2 falls to null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new ThroughputProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Reads the volatile field once into a local, so the fast path costs a single
                // volatile read; the lock is taken only while the field is null.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ThroughputProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                return null;
        }
    }
}
