/*
 * Holds a type number and a value string, which starts empty. Its static block builds and
 * registers the shared default instance. The numbered dispatch method returns that instance, fresh
 * instances, builders seeded from it, or a parser created once and cached in a volatile field.
 */
package unnamed;

public final class Token extends ProtoMessage implements ProtoMessageMarker {
    public static final Token DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int type;
    public String value;

    static {
        DEFAULT_INSTANCE = new Token();
        ProtoMessage.registerDefaultInstance(Token.class, DEFAULT_INSTANCE);
    }

    private Token() {
        // Giving the string an empty value means a new instance never holds null here. The int
        // type starts at zero.
        this.value = "";
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(Token.DEFAULT_INSTANCE, "", new Object[] { "", "" });
            }
            case 3: {
                return new Token();
            }
            case 4: {
                return new MessageBuilder(Token.DEFAULT_INSTANCE);
            }
            case 5: {
                return Token.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The second null check inside the lock keeps racing first callers from storing
                // different parsers.
                if ((parser = Token.PARSER) == null) {
                    synchronized (Token.class) {
                        if ((parser = Token.PARSER) == null) {
                            parser = new DefaultMessageParser(Token.DEFAULT_INSTANCE);
                            Token.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
