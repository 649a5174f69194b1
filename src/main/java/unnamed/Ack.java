/*
 * Ack is a message type with a boolean flag and an int list. Loading the class builds one shared
 * default instance and registers it with ProtoMessage. dynamicMethod then answers numbered
 * requests with that instance, a new instance, a builder, a message-info object, or one parser
 * that is created on the first request and reused after that.
 */
package unnamed;

public final class Ack extends ProtoMessage implements ProtoMessageMarker {
    public static final Ack DEFAULT_INSTANCE;
    public boolean accepted_;
    private static volatile MessageParser PARSER;
    public ProtoIntList token_;

    static {
        DEFAULT_INSTANCE = new Ack();
        ProtoMessage.registerDefaultInstance(Ack.class, DEFAULT_INSTANCE);
    }

    private Ack() {
        // The list begins as ProtoIntList.EMPTY instead of null, while accepted_ keeps the default
        // of false.
        token_ = ProtoIntList.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodId, Object arg) {
        // Ids 1 to 7 map to cases 0 to 6, and any other id falls through to null.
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
                return new Ack();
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
                    Class<Ack> clazz = Ack.class;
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
