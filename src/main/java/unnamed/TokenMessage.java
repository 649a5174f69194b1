/*
 * A message with a single token bytes field. dynamicMethod gives the framework its default
 * instance, new instances, builders and one shared parser.
 */
package unnamed;

/** A message carrying an opaque token. */
public final class TokenMessage extends ProtoMessage implements ProtoMessageMarker {
    public static final TokenMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Starts as ByteString.EMPTY, so a fresh message never holds a null token.
     */
    public ByteString token = ByteString.EMPTY;

    static {
        // Registered during class loading, so the default instance exists before dynamicMethod can
        // return it.
        DEFAULT_INSTANCE = new TokenMessage();
        ProtoMessage.registerDefaultInstance(TokenMessage.class, DEFAULT_INSTANCE);
    }

    private TokenMessage() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The switch is on method minus one: method 1 returns byte 1, 3 the message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser. Method 2 and any other
        // value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The message info is built with an empty object array, so it is given no entries.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new TokenMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Double-checked locking: the volatile PARSER is read, then read again under the
                // class lock, so only one parser is created and published.
                if (parser == null) {
                    synchronized (TokenMessage.class) {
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
