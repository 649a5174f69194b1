/*
 * A message type with four fields on the ProtoMessage base: hostName, port, publicKey and the list
 * rootCa. A default instance is registered at class load, and dynamicMethod serves the base's
 * requests for instances, builders and a lazily made parser.
 */
package unnamed;

/** The gateway discovery answer: host, port, signing key and root certificates. */
public final class ServerInfoResponse extends ProtoMessage implements ProtoMessageMarker {
    public static final ServerInfoResponse DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public String hostName;
    public int port;
    public String publicKey;
    public ProtoList rootCa;

    static {
        DEFAULT_INSTANCE = new ServerInfoResponse();
        ProtoMessage.registerDefaultInstance(ServerInfoResponse.class, DEFAULT_INSTANCE);
    }

    private ServerInfoResponse() {
        // The strings start empty and the list starts as the shared empty list, so a fresh message
        // has no null field; port is 0 by Java's default.
        hostName = "";
        publicKey = "";
        rootCa = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Request 1 maps to case 0 and request 7 to case 6; numbers with no case, such as 2, give
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
            case 3:
                return new ServerInfoResponse();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile field is copied into a local; the parser is built at most once
                // under the class lock and is then read without locking.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ServerInfoResponse.class) {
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
