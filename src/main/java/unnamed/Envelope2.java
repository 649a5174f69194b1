/*
 * Holds a payload object tagged by payloadCase, plus a kind number. The message-info call lists
 * FlagSet, Range2, Size, Dimension, Tally and Counter as classes it refers to. As with the other
 * message types here, the default instance is built and registered once in the static block and
 * then served by the numbered dispatch method.
 */
package unnamed;

public final class Envelope2 extends ProtoMessage implements ProtoMessageMarker {
    public static final Envelope2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Paired with payloadCase. The constructor sets that field to 0 and leaves this one null.
     */
    public Object payload;
    public int payloadCase;

    static {
        DEFAULT_INSTANCE = new Envelope2();
        ProtoMessage.registerDefaultInstance(Envelope2.class, DEFAULT_INSTANCE);
    }

    /**
     * Declared after the static block, but it still starts at zero in the default instance,
     * because the default value applies during construction.
     */
    public int kind;

    private Envelope2() {
        this.payloadCase = 0;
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
                return newMessageInfo(Envelope2.DEFAULT_INSTANCE, "", new Object[] { "", "", FlagSet.class, Range2.class, Size.class, Dimension.class, Tally.class, Counter.class });
            }
            case 3: {
                return new Envelope2();
            }
            case 4: {
                return new MessageBuilder(Envelope2.DEFAULT_INSTANCE);
            }
            case 5: {
                return Envelope2.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The parser is created lazily under the class lock and checked twice, so threads
                // racing on the first request share one instance.
                if ((parser = Envelope2.PARSER) == null) {
                    synchronized (Envelope2.class) {
                        if ((parser = Envelope2.PARSER) == null) {
                            parser = new DefaultMessageParser(Envelope2.DEFAULT_INSTANCE);
                            Envelope2.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
