/*
 * Carries ten long counters in public fields, with a private bit field, and answers its
 * ProtoMessage base by mode number in dynamicMethod. Report keeps two of these and SyncRecord
 * keeps four. The static block makes and registers the one default instance that modes 3, 5, 6 and
 * 7 build on. Its field table holds only strings, with no verifier or class entry.
 */
package unnamed;

public final class ByteCounters extends ProtoMessage
        implements ProtoMessageMarker {
    public static final ByteCounters DEFAULT_INSTANCE;

    public long readBytes;
    public long writeBytes;
    public long cachedBytes;
    public long freeBytes;

    /**
     * It is private, unlike the counters, so code outside this class cannot read or set it
     * directly.
     */
    private int bitField0;
    public long uplinkPackets;
    public long uplinkBytes;
    public long downlinkPackets;
    public long downlinkBytes;

    public long txBytes;
    public long rxBytes;

    private ByteCounters() {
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
                        "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                // Each call gives a new, separate instance from the private constructor; the
                // default instance is never returned here.
                return new ByteCounters();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Checked again under the class lock, so two threads arriving together still
                    // build only one parser.
                    synchronized (ByteCounters.class) {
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
                return null;
        }
    }

    static {
        ByteCounters instance =
                new ByteCounters();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        ByteCounters.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
