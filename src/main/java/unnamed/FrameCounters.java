/*
 * Holds a group of int counters plus a bit field and a network type as public fields, and answers
 * its ProtoMessage base by mode number through dynamicMethod. SessionInfo2's field table names
 * FrameCounters.class, and counters is SessionInfo2's list field. Both tables carry
 * EnumVerifiers.COUNTER_VERIFIER. The static block makes and registers the default instance that
 * later modes build on.
 */
package unnamed;

public final class FrameCounters extends ProtoMessage
        implements ProtoMessageMarker {
    public static final FrameCounters DEFAULT_INSTANCE;

    public int readCount;
    public int writeCount;
    public int errorCount;
    public int retryCount;
    public int hitCount;
    public int missCount;
    /** Presence bits: 2 marks bytesRead, 4 bytesWritten. */
    public int bitField0;
    /** A link's downstream bandwidth in kbps when the entry describes a network. */
    public int bytesRead;
    /** A link's upstream bandwidth in kbps when the entry describes a network. */
    public int bytesWritten;
    /** The {@link NetworkType} value of the network the entry describes. */
    public int networkType;

    private FrameCounters() {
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
                        EnumVerifiers.COUNTER_VERIFIER, "",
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
                // Each mode 4 call makes a new instance through the private constructor, which
                // code outside the class cannot call.
                return new FrameCounters();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // The second read under the lock keeps two first callers from each creating a
                    // parser.
                    synchronized (FrameCounters.class) {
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
                // Returns null for mode 2 and any unknown mode.
                return null;
        }
    }

    static {
        FrameCounters instance =
                new FrameCounters();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        FrameCounters.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
