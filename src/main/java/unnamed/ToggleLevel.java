/*
 * Defines a message type pairing a boolean enabled flag with an int level; dynamicMethod supplies
 * metadata, fresh instances, builders, the default instance and a parser created once and then
 * reused.
 */
package unnamed;

public final class ToggleLevel extends ProtoMessage implements ProtoMessageMarker {
    public static final ToggleLevel DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * A new instance reads false and 0 until these fields are set.
     */
    public boolean enabled;
    public int level;

    private ToggleLevel() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ToggleLevel();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ToggleLevel.class) {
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
        // The static block runs when the class loads, so DEFAULT_INSTANCE is set and registered
        // before any dynamicMethod case can return it.
        ToggleLevel toggleLevel = new ToggleLevel();
        DEFAULT_INSTANCE = toggleLevel;
        ProtoMessage.registerDefaultInstance(ToggleLevel.class, toggleLevel);
    }
}
