/*
 * A message type with two nested message fields and a presence mask, built on the lite message
 * runtime. A shared default instance is registered when the class loads, and dynamicMethod answers
 * the runtime's requests by number.
 */
package unnamed;

/** The cellular preference state: toggle states and sequence numbers. */
public final class CellularState extends ProtoMessage implements ProtoMessageMarker {
    public static final CellularState DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presentFields;
    public ThresholdConfig toggleStates;
    public LatencyStats seqNumState;

    static {
        DEFAULT_INSTANCE = new CellularState();
        ProtoMessage.registerDefaultInstance(CellularState.class, DEFAULT_INSTANCE);
    }

    private CellularState() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Method numbers are shifted down by one: 1 gives the byte 1, 3 the message info, 4 a new
        // empty instance, 5 a builder on the default, 6 the default itself, 7 the parser; any
        // other number gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new CellularState();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Double-checked locking creates the parser only once, on its first request.
                if (parser == null) {
                    synchronized (CellularState.class) {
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
