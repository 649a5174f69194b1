/*
 * Holds a width and a height int, both starting at zero. The static block creates and registers
 * the default instance. The numbered dispatch method returns it, fresh instances, builders seeded
 * from it, or a parser created the first time one is asked for.
 */
package unnamed;

public final class Size extends ProtoMessage implements ProtoMessageMarker {
    public static final Size DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int width;
    public int height;

    static {
        DEFAULT_INSTANCE = new Size();
        ProtoMessage.registerDefaultInstance(Size.class, DEFAULT_INSTANCE);
    }

    /**
     * Sets nothing, so neither dimension is checked for sign or range.
     */
    private Size() {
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
                return newMessageInfo(Size.DEFAULT_INSTANCE, "", new Object[] { "", "" });
            }
            case 3: {
                return new Size();
            }
            case 4: {
                return new MessageBuilder(Size.DEFAULT_INSTANCE);
            }
            case 5: {
                return Size.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // A locked second null check guarantees one stored parser even when the first
                // requests race.
                if ((parser = Size.PARSER) == null) {
                    synchronized (Size.class) {
                        if ((parser = Size.PARSER) == null) {
                            parser = new DefaultMessageParser(Size.DEFAULT_INSTANCE);
                            Size.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
