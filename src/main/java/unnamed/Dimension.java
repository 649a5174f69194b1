/*
 * Dimension is a message type carrying an int height and an int width. A shared default instance
 * is built and registered at class load. dynamicMethod returns it, fresh instances, builders,
 * message info, or a parser that is made once and stored in PARSER.
 */
package unnamed;

public final class Dimension extends ProtoMessage implements ProtoMessageMarker {
    public static final Dimension DEFAULT_INSTANCE;
    public int height_;
    private static volatile MessageParser PARSER;
    public int width_;

    static {
        DEFAULT_INSTANCE = new Dimension();
        ProtoMessage.registerDefaultInstance(Dimension.class, DEFAULT_INSTANCE);
    }

    /**
     * Both sizes start at 0, so the default instance has a height_ and width_ of 0.
     */
    private Dimension() {
    }

    @Override
    protected final Object dynamicMethod(int methodId, Object arg) {
        switch (methodId - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[]{"", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Dimension();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                // Id 6 returns the very object registered in the static block, the same one on
                // every call.
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    Class<Dimension> clazz = Dimension.class;
                    synchronized (clazz) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            PARSER = messageParser = new DefaultMessageParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return messageParser;
            }
        }
        return null;
    }
}
