/*
 * The connectivity probe result message. Its values sit in public fields, and dynamicMethod
 * answers the ProtoMessage operation codes, handing out the frozen default instance, fresh
 * instances, builders and a lazily created parser.
 */
package unnamed;

/** The result of one connectivity probe: timings, HTTP code and whether the content matched. */
public final class ProbeResult extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Registered when the class loads, and frozen by that registration; builders and the parser
     * start from it.
     */
    public static final ProbeResult DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    /**
     * The runtime reads these fields in their declared order, so reordering them changes the bytes
     * written and read.
     */
    public boolean digestMatches;
    public long dnsMs;
    public int httpCode;
    public long connectMs;
    public long responseMs;
    public boolean failed;

    static {
        DEFAULT_INSTANCE = new ProbeResult();
        ProtoMessage.registerDefaultInstance(ProbeResult.class, DEFAULT_INSTANCE);
    }

    private ProbeResult() {
    }

    /** Records that the probe failed; the values already measured are kept. */
    public static void markFailed(ProbeResult result) {
        // The presence bit and the value are set together. Nothing here checks that the message is
        // still changeable, so pass one still being built; calling this on DEFAULT_INSTANCE would
        // alter the shared default.
        result.bitField0 |= 0x40;
        result.failed = true;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Operation codes start at 1, so case 0 is GET_MEMOIZED_IS_INITIALIZED and case 6 is
        // GET_PARSER. Code 2, SET_MEMOIZED_IS_INITIALIZED, falls to default and gets null.
        switch (method - 1) {
            case 0:
                // Always reports the message as initialized, so isInitialized returns at its first
                // check.
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", ""});
            case 3:
                return new ProbeResult();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Uses double-checked locking on the volatile field: the common path reads it
                // without a lock, and the second read inside the lock keeps two threads from each
                // creating a parser.
                if (parser == null) {
                    synchronized (ProbeResult.class) {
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
