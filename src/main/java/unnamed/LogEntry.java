/*
 * Holds log and endpoint fields as public ints and one string, with a bit field, and answers its
 * ProtoMessage base by mode number in dynamicMethod. SyncRecord keeps one of these as logEntry.
 * Its field table carries ProbeCauseFilter.VALIDATOR_7 and EnumVerifiers.LOG_ENTRY_VERIFIER. The
 * static block builds and registers the default instance used by the table, the builder and the
 * parser.
 */
package unnamed;

public final class LogEntry extends ProtoMessage
        implements ProtoMessageMarker {
    public static final LogEntry DEFAULT_INSTANCE;

    public int severity;
    public int code;
    /**
     * Starts as an empty string, so message is never null on a new instance.
     */
    public String message = "";
    public int pid;
    public int tid;
    public int bitField0;
    /** The RadioAccessTechnology number of the endpoint. */
    public int radioType;
    /** The id flash gave the endpoint. */
    public int endpointId;
    /** The endpoint's id and socket descriptor. */
    public int id;
    public int fd;
    /** The kind of the endpoint's socket, as a type number (1 for the UDP data socket). */
    public int type;

    private LogEntry() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Answers a constant 1, because the class stores no memoized byte.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        "",
                        ProbeCauseFilter.
                                VALIDATOR_7,
                        "", "",
                        "",
                        EnumVerifiers.LOG_ENTRY_VERIFIER,
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new LogEntry();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Locks on the class and checks again, so only one parser is stored; the
                    // volatile field makes it visible to every later reader.
                    synchronized (LogEntry.class) {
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
                // Mode 2 and any number outside 1 to 7 return null.
                return null;
        }
    }

    static {
        LogEntry instance =
                new LogEntry();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        LogEntry.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
