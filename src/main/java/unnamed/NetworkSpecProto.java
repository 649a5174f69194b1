/*
 * A protocol message holding measurement options behind a presence bit field. The class registers
 * its default instance with the message runtime on load. dynamicMethod returns its schema,
 * instances, builders and one shared, lazily created parser.
 */
package unnamed;

/** A network specification with its measurement options. */
public final class NetworkSpecProto extends ProtoMessage implements ProtoMessageMarker {
    public static final NetworkSpecProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits for the optional fields, kept apart from the field values.
     */
    public int bitField0;
    public RequestOptions stats;

    static {
        DEFAULT_INSTANCE = new NetworkSpecProto();
        ProtoMessage.registerDefaultInstance(NetworkSpecProto.class, DEFAULT_INSTANCE);
    }

    private NetworkSpecProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The selector is decremented first. 1 yields 1, 3 the message info, 4 a new spec, 5 a
        // builder, 6 the default and 7 the parser. Others yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new NetworkSpecProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    // Reading again inside the lock lets only the first racing thread create the
                    // parser.
                    synchronized (NetworkSpecProto.class) {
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
