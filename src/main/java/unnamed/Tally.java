/*
 * Wraps a single count int that starts at zero. Its static block creates and registers the shared
 * default instance. The numbered dispatch method returns that instance, fresh instances, builders
 * seeded from it, or a parser built lazily and cached.
 */
package unnamed;

public final class Tally extends ProtoMessage implements ProtoMessageMarker {
    public static final Tally DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int count;

    static {
        DEFAULT_INSTANCE = new Tally();
        ProtoMessage.registerDefaultInstance(Tally.class, DEFAULT_INSTANCE);
    }

    private Tally() {
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // Cases are zero-based after the subtraction. For example, operation 6 maps to case 5 and
        // returns the default instance.
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(Tally.DEFAULT_INSTANCE, "", new Object[] { "" });
            }
            case 3: {
                return new Tally();
            }
            case 4: {
                return new MessageBuilder(Tally.DEFAULT_INSTANCE);
            }
            case 5: {
                return Tally.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Double-checked locking on the class keeps a single parser in the volatile field.
                if ((parser = Tally.PARSER) == null) {
                    synchronized (Tally.class) {
                        if ((parser = Tally.PARSER) == null) {
                            parser = new DefaultMessageParser(Tally.DEFAULT_INSTANCE);
                            Tally.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
