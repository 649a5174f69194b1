/*
 * A message type with no fields of its own, registered under one shared default instance that the
 * static block at the end creates during class initialization. dynamicMethod serves the message
 * runtime by number: a constant, field info, a new instance, a builder, the default or a lazily
 * built parser, and null otherwise.
 */
package unnamed;

public final class Holder2 extends ProtoMessage implements ProtoMessageMarker {
    public static final Holder2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private Holder2() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Passes null, not an array, as the field objects.
                return this.newMessageInfo(Holder2.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new Holder2();
            }
            case 4: {
                return new MessageBuilder(Holder2.DEFAULT_INSTANCE);
            }
            case 5: {
                return Holder2.DEFAULT_INSTANCE;
            }
            case 6: {
                final MessageParser parser = Holder2.PARSER;
                if (parser != null) {
                    return parser;
                }
                // Double-checked: the locked second read keeps two threads from building separate
                // parsers.
                synchronized (Holder2.class) {
                    MessageParser parser2;
                    if ((parser2 = Holder2.PARSER) == null) {
                        parser2 = new DefaultMessageParser(DEFAULT_INSTANCE);
                        Holder2.PARSER = parser2;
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
        registerDefaultInstance(Holder2.class, DEFAULT_INSTANCE = new Holder2());
    }
}
