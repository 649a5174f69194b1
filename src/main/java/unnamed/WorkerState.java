/*
 * Message with a presence bit field and an int state, which the ProtoMessage runtime drives
 * through dynamicMethod; the static block creates and registers the default instance when the
 * class loads, and every builder and parser made later starts from it.
 */
package unnamed;

/** The state of the background worker. */
public final class WorkerState extends ProtoMessage implements ProtoMessageMarker {
    public static final WorkerState DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField;
    public int state;

    static {
        DEFAULT_INSTANCE = new WorkerState();
        ProtoMessage.registerDefaultInstance(WorkerState.class, DEFAULT_INSTANCE);
    }

    private WorkerState() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Requests arrive as method numbers shifted down by one: method 1 returns 1, 3 the message
        // info, 4 a new instance, 5 a builder, 6 the default instance and 7 the shared parser; any
        // other number, 2 included, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new WorkerState();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (WorkerState.class) {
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
