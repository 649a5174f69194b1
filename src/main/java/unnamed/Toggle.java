/*
 * Wraps one boolean flag that starts false. The static block builds and registers the shared
 * default instance. The numbered dispatch method returns that instance, fresh instances, builders
 * seeded from it, or a parser created on the first request and reused after.
 */
package unnamed;

public final class Toggle extends ProtoMessage implements ProtoMessageMarker {
    public static final Toggle DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public boolean enabled;

    static {
        DEFAULT_INSTANCE = new Toggle();
        ProtoMessage.registerDefaultInstance(Toggle.class, DEFAULT_INSTANCE);
    }

    private Toggle() {
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // With the shift by one, operation 5 lands on case 4 and returns a builder seeded from the
        // default instance.
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(Toggle.DEFAULT_INSTANCE, "", new Object[] { "" });
            }
            case 3: {
                return new Toggle();
            }
            case 4: {
                return new MessageBuilder(Toggle.DEFAULT_INSTANCE);
            }
            case 5: {
                return Toggle.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Read once without locking, then recheck under the class lock, so exactly one
                // parser is stored.
                if ((parser = Toggle.PARSER) == null) {
                    synchronized (Toggle.class) {
                        if ((parser = Toggle.PARSER) == null) {
                            parser = new DefaultMessageParser(Toggle.DEFAULT_INSTANCE);
                            Toggle.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
