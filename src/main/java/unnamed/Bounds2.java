/*
 * A message type holding four int edges plus an int value, answering the ProtoMessage base through
 * dynamicMethod with one shared default instance.
 */
package unnamed;

public final class Bounds2 extends ProtoMessage implements ProtoMessageMarker {
    public static final Bounds2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int left;
    public int top;
    public int right;
    public int bottom;

    static {
        // The default instance must exist before registration, which the order of these two
        // statements guarantees; both run once, when the class loads.
        DEFAULT_INSTANCE = new Bounds2();
        ProtoMessage.registerDefaultInstance(Bounds2.class, DEFAULT_INSTANCE);
    }

    public int value;

    private Bounds2() {
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // Trace: methodToInvoke 1 hits case 0 and returns the byte 1; 7 hits case 6 and returns
        // the parser.
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(Bounds2.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
            case 3: {
                return new Bounds2();
            }
            case 4: {
                return new MessageBuilder(Bounds2.DEFAULT_INSTANCE);
            }
            case 5: {
                return Bounds2.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // PARSER is volatile and is checked again under the class lock, so concurrent
                // first calls build only one parser.
                if ((parser = Bounds2.PARSER) == null) {
                    synchronized (Bounds2.class) {
                        if ((parser = Bounds2.PARSER) == null) {
                            parser = new DefaultMessageParser(Bounds2.DEFAULT_INSTANCE);
                            Bounds2.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
