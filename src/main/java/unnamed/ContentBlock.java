/*
 * Defines a message type with a single byte-string content field and a presence bit field;
 * dynamicMethod returns its metadata, new instances, builders, the registered default instance, or
 * a parser that is created on first request and then reused.
 */
package unnamed;

public final class ContentBlock extends ProtoMessage implements ProtoMessageMarker {
    public static final ContentBlock DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public ByteString content;

    private ContentBlock() {
        // Content starts as the empty byte string, so an unset field reads as zero bytes, never
        // null.
        this.content = ByteString.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ContentBlock();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ContentBlock.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any request code without a case, including 2, which maps to case 1, returns null
                // here.
                return null;
        }
    }

    static {
        ContentBlock contentBlock = new ContentBlock();
        DEFAULT_INSTANCE = contentBlock;
        ProtoMessage.registerDefaultInstance(ContentBlock.class, contentBlock);
    }
}
