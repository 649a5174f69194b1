/*
 * TimedEvent2 is a message type that pairs an EmptyPayload detail with a millisecond timestamp and
 * an int kind. One default instance is built and registered at class load. dynamicMethod returns
 * it, new instances, builders, message info, or a parser made on first demand.
 */
package unnamed;

public final class TimedEvent2 extends ProtoMessage implements ProtoMessageMarker {
    public static final TimedEvent2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public EmptyPayload detail_;
    public long timestampMillis_;
    public int kind_;

    static {
        DEFAULT_INSTANCE = new TimedEvent2();
        ProtoMessage.registerDefaultInstance(TimedEvent2.class, DEFAULT_INSTANCE);
    }

    /**
     * detail_ starts null, timestampMillis_ starts at 0L and kind_ starts at 0.
     */
    private TimedEvent2() {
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
                // Three entries go with the default instance to newMessageInfo, which is called
                // again on each request.
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TimedEvent2();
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
                    Class<TimedEvent2> clazz = TimedEvent2.class;
                    synchronized (clazz) {
                        messageParser = PARSER;
                        // This inner check stops a second thread that waited on the lock from
                        // replacing the parser the first thread made.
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
