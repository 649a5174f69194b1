/*
 * TimedSample is a message type with an int kind, a TextValue detail and a duration in
 * milliseconds. Loading the class builds and registers the default instance. dynamicMethod serves
 * it together with new instances, builders, message info and a lazily created parser.
 */
package unnamed;

public final class TimedSample extends ProtoMessage implements ProtoMessageMarker {
    public static final TimedSample DEFAULT_INSTANCE;
    public int kind_;
    private static volatile MessageParser PARSER;
    public TextValue detail_;
    public long durationMillis_;

    static {
        DEFAULT_INSTANCE = new TimedSample();
        ProtoMessage.registerDefaultInstance(TimedSample.class, DEFAULT_INSTANCE);
    }

    /**
     * detail_ stays null until set, and kind_ and durationMillis_ start at 0.
     */
    private TimedSample() {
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
                Object[] objects = new Object[]{"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                // Unlike id 6, which returns the shared default, id 4 returns a new TimedSample
                // every time.
                return new TimedSample();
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
                    Class<TimedSample> clazz = TimedSample.class;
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
        // Ids not in 1 to 7 get null.
        return null;
    }
}
