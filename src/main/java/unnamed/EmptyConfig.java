/*
 * Defines a message type with no fields, whose hooks all go through dynamicMethod. The layout info
 * is built with a null array because there are no entries to describe. The remaining cases return
 * a new instance, a builder, the default instance or a lazily built parser.
 */
package unnamed;

public final class EmptyConfig extends ProtoMessage implements ProtoMessageMarker {
    public static final EmptyConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private EmptyConfig() {
        ProtoLists b = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Cases key on n minus one; n of 2 and any value above 7 reach default and return null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // With no fields, null stands in place of the info array.
                return this.newMessageInfo(EmptyConfig.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new EmptyConfig();
            }
            case 4: {
                return new MessageBuilder(EmptyConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return EmptyConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                // The parser field is volatile, so the unlocked read sees a fully built parser
                // once it has been stored.
                final MessageParser parser = EmptyConfig.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (EmptyConfig.class) {
                    MessageParser parser2;
                    // Only the first thread to find null inside the lock builds and stores the
                    // parser.
                    if ((parser2 = EmptyConfig.PARSER) == null) {
                        parser2 = new DefaultMessageParser(EmptyConfig.DEFAULT_INSTANCE);
                        EmptyConfig.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                return null;
            }
        }
    }

    static {
        // The single default instance is assigned and registered when the class initializes.
        registerDefaultInstance(EmptyConfig.class, DEFAULT_INSTANCE = new EmptyConfig());
    }
}
