/*
 * Lite proto message holding two lists, shaped like FlashSpec: a registered default instance, a
 * request-number switch in dynamicMethod, and one parser made lazily.
 */
package unnamed;

/** The data plane status at the end of a session: primary and backup entries. */
public final class FlashStatus extends ProtoMessage implements ProtoMessageMarker {
    public static final FlashStatus DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList primary;
    public ProtoList backup;

    static {
        DEFAULT_INSTANCE = new FlashStatus();
        ProtoMessage.registerDefaultInstance(FlashStatus.class, DEFAULT_INSTANCE);
    }

    private FlashStatus() {
        // Both lists start as the shared empty list, so a status with no entries never holds null
        // lists.
        primary = ProtoLists.EMPTY;
        backup = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Request 1 answers the byte 1, 3 the message info, 4 a new instance, 5 a builder, 6 the
        // default and 7 the parser; any other number gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new FlashStatus();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (FlashStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            // Assigned only after the parser is fully built, so a thread reading
                            // the volatile field outside the lock never sees a half-made parser.
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                return null;
        }
    }
}
