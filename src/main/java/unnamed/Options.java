/*
 * Wraps one repeated list of values in a message type. The list starts as the shared empty
 * constant. The static block builds and registers the default instance. The numbered dispatch
 * method returns it, new instances, builders seeded from it, or a lazily made parser.
 */
package unnamed;

public final class Options extends ProtoMessage implements ProtoMessageMarker {
    public static final Options DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList values;

    static {
        DEFAULT_INSTANCE = new Options();
        ProtoMessage.registerDefaultInstance(Options.class, DEFAULT_INSTANCE);
    }

    private Options() {
        // Sharing the empty constant means fresh instances allocate no list of their own until the
        // field is replaced.
        this.values = ProtoLists.EMPTY;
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
                return newMessageInfo(Options.DEFAULT_INSTANCE, "", new Object[] { "" });
            }
            case 3: {
                return new Options();
            }
            case 4: {
                return new MessageBuilder(Options.DEFAULT_INSTANCE);
            }
            case 5: {
                return Options.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // First read without locking. If it is null, lock and read again before creating,
                // so exactly one parser is stored.
                if ((parser = Options.PARSER) == null) {
                    synchronized (Options.class) {
                        if ((parser = Options.PARSER) == null) {
                            parser = new DefaultMessageParser(Options.DEFAULT_INSTANCE);
                            Options.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
