/*
 * Defines a message type holding an int size, a byte-string blob, an int count and a presence bit
 * field, and serves dynamicMethod requests for its metadata, fresh instances, builders, the shared
 * default instance and a lazily built parser. A static block creates and registers the default
 * instance when the class loads.
 */
package unnamed;

public final class BlobRecord extends ProtoMessage implements ProtoMessageMarker {
    public static final BlobRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int size;
    public ByteString blob;

    private BlobRecord() {
        // Starts blob as the empty byte string rather than null, so the default instance and every
        // new instance read empty bytes.
        this.blob = ByteString.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new BlobRecord();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (BlobRecord.class) {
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

    public int count;

    static {
        BlobRecord blobRecord = new BlobRecord();
        DEFAULT_INSTANCE = blobRecord;
        ProtoMessage.registerDefaultInstance(BlobRecord.class, blobRecord);
    }
}
