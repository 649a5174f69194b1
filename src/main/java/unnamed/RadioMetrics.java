/*
 * Holds three int readings, frequency, rssi and snr, and exposes them to ProtoMessage through
 * dynamicMethod. Its default instance is registered at class load. It is also the type of
 * DeviceSnapshot's radio field.
 */
package unnamed;

public final class RadioMetrics extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final RadioMetrics DEFAULT_INSTANCE;
    public int frequency;
    public int rssi;
    public int snr;

    static {
        DEFAULT_INSTANCE = new RadioMetrics();
        ProtoMessage.registerDefaultInstance(RadioMetrics.class, RadioMetrics.DEFAULT_INSTANCE);
    }

    /**
     * All three readings start at zero.
     */
    private RadioMetrics() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Subtracting one lets code 7 reach the parser case.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                // VALIDATOR_4 is the same ProbeCauseFilter constant that BatteryState uses.
                objects[2] = ProbeCauseFilter.VALIDATOR_4;
                objects[3] = "";
                // Copies the slot 2 reference, so both validator slots hold one object.
                objects[4] = objects[2];
                return newMessageInfo(RadioMetrics.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new RadioMetrics();
            }
            case 4: {
                return new MessageBuilder(RadioMetrics.DEFAULT_INSTANCE);
            }
            case 5: {
                return RadioMetrics.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = RadioMetrics.PARSER) == null) {
                    synchronized (RadioMetrics.class) {
                        if ((parser = RadioMetrics.PARSER) == null) {
                            parser = (RadioMetrics.PARSER = new DefaultMessageParser(RadioMetrics.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            default: {
                return null;
            }
        }
    }
}
