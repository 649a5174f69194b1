package unnamed;

/** The first message on a tunnel connection: a wormhole request or a bridge config. */
public final class Launchpad extends ProtoMessage implements ProtoMessageMarker {
    public static final Launchpad DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int version;
    public TunnelState wormholeRequest;
    public TunnelConfig config;

    static {
        DEFAULT_INSTANCE = new Launchpad();
        ProtoMessage.registerDefaultInstance(Launchpad.class, DEFAULT_INSTANCE);
    }

    private Launchpad() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new Launchpad();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (Launchpad.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                return null;
        }
    }
}
