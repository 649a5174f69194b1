/*
 * Defines a message type with byte-string data, signature and key fields, plus an int status,
 * byte-string payload and digest fields, and a presence bit field. dynamicMethod serves metadata,
 * new instances, builders, the default instance and a parser cached after the first request.
 */
package unnamed;

public final class SignedPayload extends ProtoMessage implements ProtoMessageMarker {
    public static final SignedPayload DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public ByteString data;
    public ByteString signature;
    public ByteString key;

    private SignedPayload() {
        ByteString byteString = ByteString.EMPTY;
        // One empty ByteString is shared by data, signature and key, so each starts as zero bytes.
        this.data = byteString;
        this.signature = byteString;
        this.key = byteString;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new SignedPayload();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SignedPayload.class) {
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

    /**
     * The constructor sets neither payload nor digest, so both start as null, unlike the three
     * byte fields above; status starts at 0.
     */
    public int status;
    public ByteString payload;
    public ByteString digest;

    static {
        SignedPayload signedPayload = new SignedPayload();
        DEFAULT_INSTANCE = signedPayload;
        ProtoMessage.registerDefaultInstance(SignedPayload.class, signedPayload);
    }
}
