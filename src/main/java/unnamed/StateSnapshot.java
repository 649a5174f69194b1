/*
 * Holds a worker state and three flag messages with a bitField, and answers the ProtoMessage
 * runtime's requests through dynamicMethod. The default instance is registered with the runtime
 * when the class loads.
 */
package unnamed;

/** A snapshot of the worker and flag states. */
public final class StateSnapshot extends ProtoMessage implements ProtoMessageMarker {
    public static final StateSnapshot DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField;
    public WorkerState worker;
    public CachedFlagProto flags1;
    public WormholeFlags wormholeFlags;
    public BridgeFlags bridgeFlags;

    static {
        DEFAULT_INSTANCE = new StateSnapshot();
        ProtoMessage.registerDefaultInstance(StateSnapshot.class, DEFAULT_INSTANCE);
    }

    private StateSnapshot() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // After subtracting one, 0 returns byte 1 and 2 the message info built from the default
        // instance and five objects. 3 returns a new empty snapshot, 4 a builder, 5 the default
        // instance and 6 the parser; 1 and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", ""});
            case 3:
                return new StateSnapshot();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is made at most once. The volatile field is read without a lock, then
                // read again under the class lock before a parser is made and published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (StateSnapshot.class) {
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
