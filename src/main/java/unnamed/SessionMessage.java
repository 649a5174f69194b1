/*
 * Declares a message type with one shared default instance, registered with ProtoMessage when the
 * class loads. dynamicMethod answers the runtime's numbered requests with that instance, a new
 * instance, a builder, a message info or a lazily made parser.
 */
package unnamed;

/** A session message: a signed endpoint (presence bit 1) and an opaque payload. */
public final class SessionMessage extends ProtoMessage implements ProtoMessageMarker {
    public static final SessionMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public SignedPayload endpoint;
    public ByteString payload = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new SessionMessage();
        ProtoMessage.registerDefaultInstance(SessionMessage.class, DEFAULT_INSTANCE);
    }

    private SessionMessage() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The request number is shifted down by one before matching, so case 0 serves request 1.
        // Requests with no case, such as 2, yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new SessionMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile PARSER is read once outside the lock and
                // again inside it, so only one parser is ever made and stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SessionMessage.class) {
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
