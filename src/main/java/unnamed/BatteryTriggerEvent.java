/*
 * A message type with a single registered default instance, made when the class loads.
 * dynamicMethod hands the runtime new instances, builders, the default or a parser.
 */
package unnamed;

/** What a battery metric was taken for, and over how long. */
public final class BatteryTriggerEvent extends ProtoMessage implements ProtoMessageMarker {
    /**
     * 0 until set, as on the default instance.
     */
    public long durationMs;
    public static final BatteryTriggerEvent DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        BatteryTriggerEvent defaultInstance = new BatteryTriggerEvent();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(BatteryTriggerEvent.class, defaultInstance);
    }

    private BatteryTriggerEvent() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The case is method minus one. Method 1 returns the byte 1, 3 message info, 4 a new
        // instance, 5 a builder, 6 the default and 7 the parser. Others, including 2, return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new BatteryTriggerEvent();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // Lazily creates one parser. The check is repeated under the class lock, and the field
            // is volatile, so other threads see a fully built parser.
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    synchronized (BatteryTriggerEvent.class) {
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
