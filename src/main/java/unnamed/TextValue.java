/*
 * Defines a message type wrapping a single string field, text; dynamicMethod returns metadata, new
 * instances, builders, the default instance, or a shared parser created on first request.
 */
package unnamed;

public final class TextValue extends ProtoMessage implements ProtoMessageMarker {
    public static final TextValue DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Defaults to the empty string, so a new TextValue never yields null text.
     */
    public String text = "";

    private TextValue() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        // A code of 7 reaches case 6 and returns the parser; a code of 2 reaches case 1, which has
        // no branch, and yields null.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new TextValue();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TextValue.class) {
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
        TextValue textValue = new TextValue();
        DEFAULT_INSTANCE = textValue;
        ProtoMessage.registerDefaultInstance(TextValue.class, textValue);
    }
}
