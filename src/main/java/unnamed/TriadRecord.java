/*
 * Defines a message type holding three nested Dimensions2 values, first, second and third, with a
 * presence bit field; dynamicMethod hands out metadata, new instances, builders, the default
 * instance and a single cached parser.
 */
package unnamed;

public final class TriadRecord extends ProtoMessage implements ProtoMessageMarker {
    public static final TriadRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public Dimensions2 first;
    public Dimensions2 second;
    public Dimensions2 third;

    /**
     * Creates no Dimensions2 objects, so all three fields start null.
     */
    private TriadRecord() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new TriadRecord();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // A volatile read plus a recheck inside the synchronized block means only one
                // parser is stored, even if several threads arrive first together.
                if (parser == null) {
                    synchronized (TriadRecord.class) {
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
        TriadRecord triadRecord = new TriadRecord();
        DEFAULT_INSTANCE = triadRecord;
        ProtoMessage.registerDefaultInstance(TriadRecord.class, triadRecord);
    }
}
