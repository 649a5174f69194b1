/*
 * Defines a message type holding a float scale, an int width, height and level, a nested
 * ToggleLevel and a presence bit field. Its dynamicMethod hands out metadata, fresh instances,
 * builders, the default instance registered at class load, and one shared parser.
 */
package unnamed;

public final class Dimensions2 extends ProtoMessage implements ProtoMessageMarker {
    public static final Dimensions2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public float scale;
    public int width;
    public int height;
    public int level;
    /**
     * Stays null until assigned; the constructor does not create a ToggleLevel.
     */
    public ToggleLevel toggle;

    private Dimensions2() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            case 3:
                return new Dimensions2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // The first check avoids locking once the parser exists; the second, inside the
                // lock, stops two threads that both saw null from each building one.
                if (parser == null) {
                    synchronized (Dimensions2.class) {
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
        Dimensions2 dimensions2 = new Dimensions2();
        DEFAULT_INSTANCE = dimensions2;
        ProtoMessage.registerDefaultInstance(Dimensions2.class, dimensions2);
    }
}
