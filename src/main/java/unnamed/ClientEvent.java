/*
 * Holds one client event: a timestamp, a message text, a severity and a code. The text starts as
 * an empty string rather than null. Loading the class registers DEFAULT_INSTANCE, and
 * dynamicMethod answers each request code with a constant, a fresh object, a builder or a shared
 * parser.
 */
package unnamed;

public final class ClientEvent extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ClientEvent DEFAULT_INSTANCE = new ClientEvent();
    public int bitField0;
    public long timestamp;
    public String message = "";
    public int severity;
    public int code;

    static {
        ProtoMessage.registerDefaultInstance(ClientEvent.class, DEFAULT_INSTANCE);
    }

    private ClientEvent() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The ordered object array carries two validators: ProbeCauseFilter.VALIDATOR_20
                // in third place and VALIDATOR_7 last.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProbeCauseFilter.VALIDATOR_20, "", "", "", ProbeCauseFilter.VALIDATOR_7});
            case 3:
                return new ClientEvent();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking reads the volatile field once without the lock. Only a
                // null result takes the class lock and re-reads it, so concurrent first callers
                // end up with a single DefaultMessageParser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ClientEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }
}
