/*
 * Defines a message type with no fields of its own. It still follows the shared pattern: a
 * registered default instance, plus a numbered dispatch method that yields fresh instances,
 * builders seeded from the default, and a parser created once on demand.
 */
package unnamed;

public final class FlagSet extends ProtoMessage implements ProtoMessageMarker {
    public static final FlagSet DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new FlagSet();
        ProtoMessage.registerDefaultInstance(FlagSet.class, DEFAULT_INSTANCE);
    }

    private FlagSet() {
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
                // Passes null instead of an object array, which matches the absence of declared
                // fields in this class.
                return newMessageInfo(FlagSet.DEFAULT_INSTANCE, "\0\0", null);
            }
            case 3: {
                return new FlagSet();
            }
            case 4: {
                return new MessageBuilder(FlagSet.DEFAULT_INSTANCE);
            }
            case 5: {
                return FlagSet.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // A second null check inside the lock stops two racing threads from each
                // installing their own parser.
                if ((parser = FlagSet.PARSER) == null) {
                    synchronized (FlagSet.class) {
                        if ((parser = FlagSet.PARSER) == null) {
                            parser = new DefaultMessageParser(FlagSet.DEFAULT_INSTANCE);
                            FlagSet.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
