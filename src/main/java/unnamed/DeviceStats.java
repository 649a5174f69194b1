/*
 * Defines the DeviceStats message: a presence bitmask, free disk in kilobytes and available
 * memory. The static block builds the default instance and registers it with ProtoMessage when the
 * class loads. dynamicMethod then answers the runtime's numbered requests from that instance.
 */
package unnamed;

/** Device storage and memory at the time of a metric. */
public final class DeviceStats extends ProtoMessage implements ProtoMessageMarker {
    public static final DeviceStats DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public long freeDiskKb;
    public long availableMemory;

    static {
        DEFAULT_INSTANCE = new DeviceStats();
        ProtoMessage.registerDefaultInstance(DeviceStats.class, DEFAULT_INSTANCE);
    }

    private DeviceStats() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Switches on method minus 1: method 1 gives the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser; method 2 and any other
        // number give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new DeviceStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile field is read once without the lock and
                // read again under the class lock, so racing threads end up sharing one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceStats.class) {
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
