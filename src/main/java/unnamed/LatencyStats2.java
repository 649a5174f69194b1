/*
 * Holds long counters named for latency and for IPv4 and IPv6 packets as public fields, with a
 * private bit field, and answers its ProtoMessage base by mode number in dynamicMethod. Report
 * holds four of these: primaryLatency, secondaryLatency, uplink and downlink. The static block
 * makes and registers the default instance from which the field table, builder and parser are
 * made.
 */
package unnamed;

public final class LatencyStats2 extends ProtoMessage
        implements ProtoMessageMarker {
    public static final LatencyStats2 DEFAULT_INSTANCE;

    public long minNanos;
    public long maxNanos;
    public long sumNanos;
    public long count;
    public long lastNanos;
    private int bitField0;
    public long ipv4Packets;
    public long ipv4NoDfNotFragmented;
    public long ipv4Fragmented;
    public long ipv6Packets;
    public long ipv6Fragmented;

    private LatencyStats2() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Always answers 1, since no memoized state exists here.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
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
                // Gives a new mutable instance on every call, apart from the default.
                return new LatencyStats2();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Reading again under the class lock means one parser at most, whichever
                    // thread gets there first.
                    synchronized (LatencyStats2.class) {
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
        LatencyStats2 instance =
                new LatencyStats2();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        LatencyStats2.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
