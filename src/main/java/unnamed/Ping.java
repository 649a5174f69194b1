/*
 * Ping is a message type with one int list. When the class loads it builds and registers the
 * default instance. dynamicMethod returns that instance, new instances, builders, message info, or
 * a parser made on first use.
 */
package unnamed;

public final class Ping extends ProtoMessage implements ProtoMessageMarker {
    public static final Ping DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoIntList token_;

    static {
        DEFAULT_INSTANCE = new Ping();
        ProtoMessage.registerDefaultInstance(Ping.class, DEFAULT_INSTANCE);
    }

    private Ping() {
        ProtoLists protoLists = ProtoLists.EMPTY;
        // token_ begins as ProtoIntList.EMPTY rather than null.
        token_ = ProtoIntList.EMPTY;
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
                Object[] objects = new Object[]{""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Ping();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // The code checks, locks on Ping.class, then checks again. A thread that finds
                // PARSER already set skips the lock, and only one parser is made even when threads
                // contend.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    Class<Ping> clazz = Ping.class;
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
        // Unknown ids return null.
        return null;
    }
}
