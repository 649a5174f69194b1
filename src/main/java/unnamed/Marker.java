/*
 * Declares a message type with no fields. It exists only for its registered default instance and
 * its numbered dispatch method, which returns that instance, fresh instances, builders seeded from
 * it, or a parser built once and cached.
 */
package unnamed;

public final class Marker extends ProtoMessage implements ProtoMessageMarker {
    public static final Marker DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new Marker();
        ProtoMessage.registerDefaultInstance(Marker.class, DEFAULT_INSTANCE);
    }

    private Marker() {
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
                // Supplies null in place of the object array that field-bearing types pass, since
                // this class declares no fields.
                return newMessageInfo(Marker.DEFAULT_INSTANCE, "\0\0", null);
            }
            case 3: {
                return new Marker();
            }
            case 4: {
                return new MessageBuilder(Marker.DEFAULT_INSTANCE);
            }
            case 5: {
                return Marker.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The parser is cached in a volatile field. The locked recheck ensures concurrent
                // first calls see one parser.
                if ((parser = Marker.PARSER) == null) {
                    synchronized (Marker.class) {
                        if ((parser = Marker.PARSER) == null) {
                            parser = new DefaultMessageParser(Marker.DEFAULT_INSTANCE);
                            Marker.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
