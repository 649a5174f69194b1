/*
 * Defines a message type holding a nested Batch and Ping and a private presence bit field;
 * dynamicMethod serves metadata, new instances, builders, the default instance registered at load,
 * and one parser created lazily under the class lock.
 */
package unnamed;

public final class SessionConfig3 extends ProtoMessage implements ProtoMessageMarker {
    public static final SessionConfig3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public Batch batch;
    public Ping ping;
    /**
     * Private, unlike the public bitField0 of the other messages here, so code outside this class
     * cannot read it directly.
     */
    private int bitField0;

    /**
     * Leaves batch and ping null; nothing nested is created here.
     */
    private SessionConfig3() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new SessionConfig3();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SessionConfig3.class) {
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
        SessionConfig3 sessionConfig3 = new SessionConfig3();
        DEFAULT_INSTANCE = sessionConfig3;
        ProtoMessage.registerDefaultInstance(SessionConfig3.class, sessionConfig3);
    }
}
