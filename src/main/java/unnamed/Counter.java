/*
 * Counter is a message type with a single int count. Its default instance is created and
 * registered as the class loads. dynamicMethod dispatches on a numeric id to return that instance,
 * a new one, a builder, message info or a cached parser.
 */
package unnamed;

public final class Counter extends ProtoMessage implements ProtoMessageMarker {
    public static final Counter DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int count_;

    static {
        DEFAULT_INSTANCE = new Counter();
        ProtoMessage.registerDefaultInstance(Counter.class, DEFAULT_INSTANCE);
    }

    /**
     * There is nothing to set here: count_ starts at 0.
     */
    private Counter() {
    }

    @Override
    protected final Object dynamicMethod(int methodId, Object arg) {
        switch (methodId - 1) {
            case 0: {
                // Id 1 yields the byte 1 for every instance, whatever count_ holds.
                return (byte) 1;
            }
            case 1: {
                // Id 2 ignores arg and returns null.
                return null;
            }
            case 2: {
                Object[] objects = new Object[]{""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Counter();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    Class<Counter> clazz = Counter.class;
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
