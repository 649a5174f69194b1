/*
 * Holds a start and an end int, both starting at zero. The static block builds and registers the
 * shared default instance. The numbered dispatch method returns it, fresh instances, builders
 * seeded from it, or a parser created on first use.
 */
package unnamed;

public final class Range2 extends ProtoMessage implements ProtoMessageMarker {
    public static final Range2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int start;
    public int end;

    static {
        DEFAULT_INSTANCE = new Range2();
        ProtoMessage.registerDefaultInstance(Range2.class, DEFAULT_INSTANCE);
    }

    /**
     * The constructor sets nothing, so both ints begin at zero and no relation between start and
     * end is checked.
     */
    private Range2() {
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
                return newMessageInfo(Range2.DEFAULT_INSTANCE, "", new Object[] { "", "" });
            }
            case 3: {
                return new Range2();
            }
            case 4: {
                return new MessageBuilder(Range2.DEFAULT_INSTANCE);
            }
            case 5: {
                return Range2.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // A locked second null check means only one parser is ever stored in the volatile
                // field.
                if ((parser = Range2.PARSER) == null) {
                    synchronized (Range2.class) {
                        if ((parser = Range2.PARSER) == null) {
                            parser = new DefaultMessageParser(Range2.DEFAULT_INSTANCE);
                            Range2.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
