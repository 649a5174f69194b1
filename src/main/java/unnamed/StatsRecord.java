/*
 * Holds an error event with a bitField, and answers the ProtoMessage runtime's requests through
 * dynamicMethod. The default instance is registered with the runtime when the class loads.
 */
package unnamed;

/** Statistics reported by the data plane, such as its last error. */
public final class StatsRecord extends ProtoMessage implements ProtoMessageMarker {
    public int bitField0;
    public ProtoMessage errorEvent;
    public static final StatsRecord DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        StatsRecord defaultInstance = new StatsRecord();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(StatsRecord.class, defaultInstance);
    }

    private StatsRecord() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // After subtracting one, 0 returns byte 1 and 2 the message info built from the default
        // instance and two objects. 3 returns a new record, 4 a builder, 5 the default instance
        // and 6 the parser; 1 and others return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new StatsRecord();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is created at most once. The unlocked volatile read serves later
                // calls, and the re-read under the class lock keeps two threads from both creating
                // one.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (StatsRecord.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            }
            default:
                return null;
        }
    }
}
