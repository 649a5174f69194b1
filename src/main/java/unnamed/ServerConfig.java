/*
 * Defines a message type with a nested ErrorDetails field and a presence bit field that also keeps
 * a memoized initialization byte. dynamicMethod returns that byte in case 0, overwrites it in its
 * default branch, and otherwise serves metadata, instances, builders, the default and a cached
 * parser.
 */
package unnamed;

public final class ServerConfig extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ServerConfig DEFAULT_INSTANCE;
    public int bitField0;
    public ErrorDetails settings;
    /**
     * Starts at 2, so case 0 returns 2 until a default-branch call stores 0 or 1.
     */
    private byte memoizedIsInitialized = (byte) 2;

    private ServerConfig() {
        ProtoLists protoLists = ProtoLists.EMPTY;
        ProtoIntList primitiveList = ProtoIntList.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        int i = 1;
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ServerConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ServerConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // A code of 2 gives case 1 and lands here, as do codes above 7: a null arg stores
                // 0, and anything else keeps i at 1 and stores 1.
                if (arg == null) {
                    i = 0;
                }
                this.memoizedIsInitialized = (byte) i;
                return null;
        }
    }

    static {
        ServerConfig defaultInstance = new ServerConfig();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(ServerConfig.class, defaultInstance);
    }
}
