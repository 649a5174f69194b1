/*
 * Message type holding a logged endpoint's id, radio type and socket number. The of method fills a
 * builder's instance field by field and then builds it; dynamicMethod serves the runtime's
 * numbered requests.
 */
package unnamed;

/** A tunnel endpoint: its id, radio and socket. */
public final class EndpointInfo extends ProtoMessage implements ProtoMessageMarker {
    public static final EndpointInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int id;
    public int rat;
    public int fd;

    static {
        DEFAULT_INSTANCE = new EndpointInfo();
        ProtoMessage.registerDefaultInstance(EndpointInfo.class, DEFAULT_INSTANCE);
    }

    private EndpointInfo() {
    }

    /** The endpoint a network's endpoint record names: the same id, radio and socket. */
    public static EndpointInfo of(LogEntry endpoint) {
        MessageBuilder builder = DEFAULT_INSTANCE.newBuilder();
        // The fields below are assigned directly on builder.instance, so that instance is first
        // made mutable through copyOnWrite when it is not.
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        EndpointInfo info = (EndpointInfo) builder.instance;
        info.id = endpoint.endpointId;
        info.rat = endpoint.radioType;
        info.fd = endpoint.fd;
        return (EndpointInfo) builder.build();
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Requests arrive numbered from 1: 1 gives the byte 1, 3 message info, 4 a new instance, 5
        // a builder, 6 the default and 7 the parser. Request 2 and any other number give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new EndpointInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // PARSER is volatile, so a non-null read sees a finished parser; the locked
                // re-check lets only one racing thread create it.
                if (parser == null) {
                    synchronized (EndpointInfo.class) {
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
