/*
 * Holds eight long figures for bytes, packets and rates as public fields, with a private bit
 * field, and answers its ProtoMessage base by mode number in dynamicMethod. Report keeps two of
 * these: throughput and handoff. The field table holds only strings. The static block builds and
 * registers the default instance that the builder and parser start from.
 */
package unnamed;

public final class Throughput extends ProtoMessage
        implements ProtoMessageMarker {
    public static final Throughput DEFAULT_INSTANCE;

    public long bytesIn;
    public long bytesOut;
    public long packetsIn;
    public long packetsOut;
    public long peakRate;
    public long avgRate;
    public long minRate;
    public long maxRate;
    /**
     * It is private, unlike the figures, so only this class touches it directly.
     */
    private int bitField0;

    private Throughput() {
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
                        "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                // Mode 4 gives a new instance each call, with every figure at 0.
                return new Throughput();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // The re-check under the class lock means only one parser is ever created.
                    synchronized (Throughput.class) {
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
                // Mode 2 and any unknown mode return null.
                return null;
        }
    }

    static {
        Throughput instance =
                new Throughput();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        Throughput.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
