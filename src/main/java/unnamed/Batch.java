/*
 * Holds a presence bit field and a nested Response, and serves its shared default instance,
 * builders and a parser through a numbered dispatch method. The static block builds the one
 * default instance and registers it with the base class, so it exists before any dispatch call can
 * return it. Fresh instances come only from that dispatch path, because the constructor is
 * private.
 */
package unnamed;

public final class Batch extends ProtoMessage implements ProtoMessageMarker {
    public static final Batch DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public Response response;

    static {
        DEFAULT_INSTANCE = new Batch();
        ProtoMessage.registerDefaultInstance(Batch.class, DEFAULT_INSTANCE);
    }

    private Batch() {
        final ProtoLists emptyList = ProtoLists.EMPTY;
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
                return newMessageInfo(Batch.DEFAULT_INSTANCE, "", new Object[] { "", "" });
            }
            case 3: {
                return new Batch();
            }
            case 4: {
                return new MessageBuilder(Batch.DEFAULT_INSTANCE);
            }
            case 5: {
                return Batch.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The volatile field is read once into a local. Only when it is null does the
                // thread lock the class and check again, so concurrent first calls all return the
                // same parser.
                if ((parser = Batch.PARSER) == null) {
                    synchronized (Batch.class) {
                        if ((parser = Batch.PARSER) == null) {
                            parser = new DefaultMessageParser(Batch.DEFAULT_INSTANCE);
                            Batch.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
