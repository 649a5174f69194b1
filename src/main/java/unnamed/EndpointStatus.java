/*
 * Message type for one endpoint's reported state, nesting an EndpointInfo with counts, a mode and
 * a name. The name starts as the empty string, while limits stays null until set.
 */
package unnamed;

/** The data plane's report on one endpoint: the endpoint, its status code and mode. */
public final class EndpointStatus extends ProtoMessage implements ProtoMessageMarker {
    public static final EndpointStatus DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public EndpointInfo limits;
    public int retryCount;
    public int mode;
    /** The data-plane address the endpoint answered from, when a probe names it. */
    public String name = "";
    /** The status code a probe reports for the endpoint's ping (see retryCount). */
    public int timeoutMs;

    static {
        DEFAULT_INSTANCE = new EndpointStatus();
        ProtoMessage.registerDefaultInstance(EndpointStatus.class, DEFAULT_INSTANCE);
    }

    private EndpointStatus() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Same numbered requests as the other message types: 1 gives byte 1, 3 message info, 4 a
        // new instance, 5 a builder, 6 the default, 7 a lazily made parser and anything else null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new EndpointStatus();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile field is read once into a local, so the fast path costs a single
                // volatile read. The re-read under the lock keeps a second thread from replacing a
                // parser another thread already stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (EndpointStatus.class) {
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
