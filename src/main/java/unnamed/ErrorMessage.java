/*
 * ErrorMessage is a message type holding one Ticket and a private int bit field. Loading the class
 * makes and registers the default instance. After that, dynamicMethod returns it, new instances,
 * builders, message info, or a parser created once on demand.
 */
package unnamed;

public final class ErrorMessage extends ProtoMessage implements ProtoMessageMarker {
    public static final ErrorMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public Ticket error_;
    private int bitField0_;

    static {
        DEFAULT_INSTANCE = new ErrorMessage();
        ProtoMessage.registerDefaultInstance(ErrorMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * error_ stays null and bitField0_ stays 0, so nothing else needs setting.
     */
    private ErrorMessage() {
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
                return new ErrorMessage();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // PARSER is read into a local once, so the common path touches the volatile field
                // a single time. The object that was checked is the same one that is returned.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    Class<ErrorMessage> clazz = ErrorMessage.class;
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
