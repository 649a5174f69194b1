/*
 * LogEntry2 is a message type with a list of args, message and source strings, and an int
 * priority. Its static block builds and registers the default instance. dynamicMethod hands back
 * that instance, new instances, builders, message info, or a parser made once and cached.
 */
package unnamed;

public final class LogEntry2 extends ProtoMessage implements ProtoMessageMarker {
    public static final LogEntry2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList args_;
    public String message_;
    public String source_;
    public int priority_;

    static {
        DEFAULT_INSTANCE = new LogEntry2();
        ProtoMessage.registerDefaultInstance(LogEntry2.class, DEFAULT_INSTANCE);
    }

    private LogEntry2() {
        // The two strings start empty and args_ starts at ProtoLists.EMPTY, so none is null in a
        // new entry; priority_ starts at 0.
        message_ = "";
        args_ = ProtoLists.EMPTY;
        source_ = "";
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
                // Four entries are passed with the default instance, and newMessageInfo is called
                // afresh on each request.
                Object[] objects = new Object[]{"", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new LogEntry2();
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
                    Class<LogEntry2> clazz = LogEntry2.class;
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
