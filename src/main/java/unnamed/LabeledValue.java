/*
 * Defines a message type pairing an int value with a string label; dynamicMethod returns metadata,
 * new instances, builders, the default instance or a lazily created shared parser.
 */
package unnamed;

public final class LabeledValue extends ProtoMessage implements ProtoMessageMarker {
    public static final LabeledValue DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int value;
    /**
     * Defaults to the empty string, so an unset label is never null.
     */
    public String label = "";

    private LabeledValue() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        // Codes are shifted down by one before the switch: 4 reaches case 3 and returns a new
        // empty LabeledValue, while 1 reaches case 0 and returns the byte 1.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new LabeledValue();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (LabeledValue.class) {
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
        LabeledValue labeledValue = new LabeledValue();
        DEFAULT_INSTANCE = labeledValue;
        ProtoMessage.registerDefaultInstance(LabeledValue.class, labeledValue);
    }
}
