/*
 * Wraps a list of entries and one nested Report, with a bit field, and answers its ProtoMessage
 * base by mode number in dynamicMethod. The field table names SyncRecord.class as its only class
 * entry, and entries is its only list field. The static block makes and registers the default
 * instance that the builder, the field table and the parser share.
 */
package unnamed;

public final class Envelope extends ProtoMessage
        implements ProtoMessageMarker {
    public static final Envelope DEFAULT_INSTANCE;

    public ProtoList entries;
    public Report report;
    public int bitField0;

    private Envelope() {
        // Starts as the shared empty list, so entries is never null on a new instance; report gets
        // no such start and stays null until set.
        entries = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        "",
                        SyncRecord.class,
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new Envelope();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                // Mode 6 hands back the shared default instance itself, not a new one.
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Locks and reads again, so only one parser is ever stored.
                    synchronized (Envelope.class) {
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
                return null;
        }
    }

    static {
        Envelope instance =
                new Envelope();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        Envelope.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
