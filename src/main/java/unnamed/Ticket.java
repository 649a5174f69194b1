/*
 * Holds one int id and a private bit field, and answers its ProtoMessage base by mode number in
 * dynamicMethod. Its field table carries EnumVerifiers.TICKET_VERIFIER. The static block builds
 * and registers the default instance that the field table, builder and parser use.
 */
package unnamed;

public final class Ticket extends ProtoMessage
        implements ProtoMessageMarker {
    public static final Ticket DEFAULT_INSTANCE;

    public int ticketId;
    private int bitField0;

    private Ticket() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Answers a constant 1, because no memoized byte is kept.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        EnumVerifiers.TICKET_VERIFIER,
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                // A fresh instance with ticketId at 0, separate from the default.
                return new Ticket();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Lock and re-check, so two racing first calls still create one parser.
                    synchronized (Ticket.class) {
                        parser = PARSER;

                        if (parser == null) {
                            parser =
                                    new DefaultMessageParser(
                                            DEFAULT_INSTANCE);
                            PARSER =
                                    parser;
                        }
                    }
                }

                return parser;
            }
            default:
                // Mode 2 and any number outside 1 to 7 return null.
                return null;
        }
    }

    static {
        Ticket instance =
                new Ticket();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        Ticket.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
