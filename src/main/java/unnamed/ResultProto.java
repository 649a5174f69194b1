/*
 * A message type with one default instance registered at class load; dynamicMethod serves numbered
 * requests, returning the initialized byte, new instances, builders, the default, or a parser made
 * once.
 */
package unnamed;

/** One network quality result: its source, time, throughput and user measurement. */
public final class ResultProto extends ProtoMessage implements ProtoMessageMarker {
    public static final ResultProto DEFAULT_INSTANCE;
    /**
     * Created lazily and shared; volatile so a thread that sees it non-null also sees it fully
     * built.
     */
    private static volatile MessageParser PARSER;
    public int presentFields;
    public String source;
    public ProtoTimestamp reportedAt;
    public ThroughputProto throughput;
    public TimestampedProto userMeasurement;

    static {
        DEFAULT_INSTANCE = new ResultProto();
        ProtoMessage.registerDefaultInstance(ResultProto.class, DEFAULT_INSTANCE);
    }

    private ResultProto() {
        // source starts empty, not null; the other fields keep their zero or null defaults.
        source = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Requests count from 1, so request 7 lands on case 6; request 2 and any unlisted number
        // return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", ""});
            case 3:
                return new ResultProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ResultProto.class) {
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
