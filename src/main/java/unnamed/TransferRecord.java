/*
 * Defines a message type grouping a nested SessionConfig3, TriadRecord and RequestOptions with a
 * repeated conditions list and a presence bit field; its info array names RangedCondition as its
 * one referenced message class. dynamicMethod serves metadata, new instances, builders, the
 * default instance and a lazily built parser.
 */
package unnamed;

public final class TransferRecord extends ProtoMessage implements ProtoMessageMarker {
    public static final TransferRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    /**
     * The three nested messages start as null; only conditions is given a value in the
     * constructor.
     */
    public SessionConfig3 sessionConfig;
    public TriadRecord triad;
    public RequestOptions requestOptions;
    public ProtoList conditions;

    private TransferRecord() {
        // Starting from the shared empty list means a new record has zero conditions rather than a
        // null list.
        this.conditions = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", RangedCondition.class});
            case 3:
                return new TransferRecord();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TransferRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    static {
        TransferRecord transferRecord = new TransferRecord();
        DEFAULT_INSTANCE = transferRecord;
        ProtoMessage.registerDefaultInstance(TransferRecord.class, transferRecord);
    }
}
