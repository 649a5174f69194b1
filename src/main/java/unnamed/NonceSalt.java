/*
 * Defines a message type with two byte-string fields, nonce and salt; dynamicMethod serves
 * metadata, new instances, builders, the default instance and a parser cached after first
 * creation.
 */
package unnamed;

public final class NonceSalt extends ProtoMessage implements ProtoMessageMarker {
    public static final NonceSalt DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ByteString nonce;
    public ByteString salt;

    private NonceSalt() {
        ByteString byteString = ByteString.EMPTY;
        // Both fields share the same empty ByteString value, so a new instance holds zero-length
        // bytes in each rather than null.
        this.nonce = byteString;
        this.salt = byteString;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new NonceSalt();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (NonceSalt.class) {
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
        // The default instance is registered with the base class as the class loads, before the
        // parser or builders that use DEFAULT_INSTANCE can be requested.
        NonceSalt nonceSalt = new NonceSalt();
        DEFAULT_INSTANCE = nonceSalt;
        ProtoMessage.registerDefaultInstance(NonceSalt.class, nonceSalt);
    }
}
