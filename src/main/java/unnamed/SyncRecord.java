/*
 * Holds per-endpoint figures as public fields: ints for sequence, lengths and MTUs, four
 * ByteCounters fields and one LogEntry, with a private bit field. It answers its ProtoMessage base
 * by mode number in dynamicMethod. Envelope's field table names this class as its one class entry.
 * The static block builds and registers the default instance.
 */
package unnamed;

public final class SyncRecord extends ProtoMessage
        implements ProtoMessageMarker {
    public static final SyncRecord DEFAULT_INSTANCE;

    public int sequence;
    public int offset;
    public int length;
    public ByteCounters readCounters;
    public ByteCounters writeCounters;
    public LogEntry logEntry;
    public int retries;
    public int flags;
    /**
     * It is private, so only this class can read or write it directly.
     */
    private int bitField0;
    /** The endpoint's byte counters. */
    public ByteCounters counters;
    /** The endpoint's signalling byte counters. */
    public ByteCounters signalingCounters;
    /** The MTUs the endpoint uses and measured. */
    public int uplinkMtu;
    public int kernelMtu;
    public int linkPropertyMtu;
    public int uplinkMssMtu;
    public int downlinkMssMtu;

    /**
     * Assigns nothing, so the five nested message fields start null until set.
     */
    private SyncRecord() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Mode 1 always answers 1, since nothing is memoized.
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
                return new SyncRecord();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Checks again under the lock so racing threads end up sharing one parser.
                    synchronized (SyncRecord.class) {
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
                // Mode 2 and unknown modes get null.
                return null;
        }
    }

    static {
        SyncRecord instance =
                new SyncRecord();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        SyncRecord.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
