/*
 * A field-free message type that answers every hook through dynamicMethod. Layout info is built
 * with a null array, and the remaining cases return a new instance, a builder, the default
 * instance or a single shared parser.
 */
package unnamed;

public final class EmptyMessage2 extends ProtoMessage implements ProtoMessageMarker {
    public static final EmptyMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private EmptyMessage2() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Subtracting one maps n of 1 to the constant initialized flag and n of 7 to the parser.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Nothing to describe, so null is passed instead of an info array.
                return this.newMessageInfo(EmptyMessage2.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new EmptyMessage2();
            }
            case 4: {
                return new MessageBuilder(EmptyMessage2.DEFAULT_INSTANCE);
            }
            case 5: {
                return EmptyMessage2.DEFAULT_INSTANCE;
            }
            case 6: {
                // Returning the published parser without locking keeps repeat calls cheap.
                final MessageParser parser = EmptyMessage2.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (EmptyMessage2.class) {
                    MessageParser parser2;
                    if ((parser2 = EmptyMessage2.PARSER) == null) {
                        // The unqualified DEFAULT_INSTANCE is the same static field used by the
                        // other cases.
                        parser2 = new DefaultMessageParser(DEFAULT_INSTANCE);
                        EmptyMessage2.PARSER = parser2;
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
        // The static block stores and registers the default instance before any other code can ask
        // for it.
        registerDefaultInstance(EmptyMessage2.class, DEFAULT_INSTANCE = new EmptyMessage2());
    }
}
