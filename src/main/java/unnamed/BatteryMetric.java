/*
 * A message type whose default instance is made and registered when the class loads. dynamicMethod
 * serves the runtime's requests from that instance.
 */
package unnamed;

/** A battery metric. */
public final class BatteryMetric extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Null until set, including on the default instance.
     */
    public BatteryTriggerEvent triggerEvent;
    public static final BatteryMetric DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        BatteryMetric defaultInstance = new BatteryMetric();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(BatteryMetric.class, defaultInstance);
    }

    private BatteryMetric() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Method minus one picks the answer: 1 is the byte 1, 3 message info, 4 a fresh instance,
        // 5 a builder, 6 the default, 7 the parser. Everything else, including 2, is null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new BatteryMetric();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // The parser is made lazily. Re-reading the volatile field under the class lock keeps
            // two threads from each creating and storing one.
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    synchronized (BatteryMetric.class) {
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
