/*
 * Wraps a single nested ToggleState message plus a bitfield. Loading the class registers its
 * default instance. dynamicMethod serves that instance, new containers, a MessageBuilder, schema
 * info and a lazily built parser, and returns null for request 2 and unknown codes.
 */
package unnamed;

public final class ToggleContainer extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ToggleContainer DEFAULT_INSTANCE = new ToggleContainer();
    public int bitField0;
    /**
     * Null until set, so the default instance holds no ToggleState.
     */
    public ToggleState toggle;

    static {
        ProtoMessage.registerDefaultInstance(ToggleContainer.class, DEFAULT_INSTANCE);
    }

    private ToggleContainer() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Two entries and no validators.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ToggleContainer();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ToggleContainer.class) {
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
