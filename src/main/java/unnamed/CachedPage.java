/*
 * Defines a message type carrying a type code, a long timestamp and a string key and value, and
 * also exposes it as a singular, message-typed extension of ExtensionSpec. dynamicMethod maps
 * request codes to metadata, new instances, builders, the default instance or a lazily built
 * shared parser.
 */
package unnamed;

public final class CachedPage extends ProtoMessage implements ProtoMessageMarker {
    public static final ProtoExtension EXTENSION;
    public static final CachedPage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int type;
    public long timestamp;
    public String key = "";
    public String value = "";

    private CachedPage() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        // Subtracting one shifts request codes down, so code 7 lands in case 6 and code 2 lands in
        // case 1, which has no branch and returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.CACHED_PAGE_TYPE, "", "", ""});
            case 3:
                return new CachedPage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (CachedPage.class) {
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
        CachedPage defaultInstance = new CachedPage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(CachedPage.class, defaultInstance);
        // The extension is built only after DEFAULT_INSTANCE is assigned, because the default
        // value it receives is that instance.
        EXTENSION = ProtoMessage.newSingularGeneratedExtension(ExtensionSpec.DEFAULT_INSTANCE, defaultInstance, DEFAULT_INSTANCE, 481803222, WireFieldType.MESSAGE);
    }
}
