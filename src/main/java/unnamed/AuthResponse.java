/*
 * Protobuf message made of three repeated lists, a title string and an int code, with all its
 * behaviour routed through dynamicMethod as in the other messages here.
 */
package unnamed;

/** The gateway authentication answer: tokens, root certificates, signatures, server and port. */
public final class AuthResponse extends ProtoMessage implements ProtoMessageMarker {
    public static final AuthResponse DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList items;
    public ProtoList tags;
    public ProtoList details;
    public String title;
    public int code;

    static {
        DEFAULT_INSTANCE = new AuthResponse();
        ProtoMessage.registerDefaultInstance(AuthResponse.class, DEFAULT_INSTANCE);
    }

    private AuthResponse() {
        // The lists start as the shared empty list and the title as an empty string, so a new
        // message has no null fields.
        items = ProtoLists.EMPTY;
        tags = ProtoLists.EMPTY;
        details = ProtoLists.EMPTY;
        title = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The method number minus one picks the case; for example, 4 gives case 3 and a new empty
        // AuthResponse, while 2 falls to the default and returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", ""});
            case 3:
                return new AuthResponse();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile PARSER field means at most one parser is
                // made, and the fast path reads the volatile only once through the local copy.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (AuthResponse.class) {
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
