/*
 * Holds a count and an active flag, with no bitfield field. The static block registers the default
 * instance. dynamicMethod, indexed by the request code minus one, returns the schema, instances, a
 * builder, the default instance or the parser.
 */
package unnamed;

public final class ToggleState extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ToggleState DEFAULT_INSTANCE = new ToggleState();
    public int count;
    public boolean active;

    static {
        ProtoMessage.registerDefaultInstance(ToggleState.class, DEFAULT_INSTANCE);
    }

    private ToggleState() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        // Subtracting one sends request 1 to case 0 and request 7 to case 6. Request 2 maps to 1,
        // which no case handles, so it returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Two entries and no validators.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ToggleState();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ToggleState.class) {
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
}
