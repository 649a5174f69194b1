/*
 * Bundles three BatteryState readings, one RadioMetrics and a presence bit field into a single
 * message. dynamicMethod answers ProtoMessage's numbered requests: code 1 returns byte 1, and
 * codes 3 to 7 return message info, a new instance, a builder, the default instance or the shared
 * parser. The default instance is registered when the class loads.
 */
package unnamed;

public final class DeviceSnapshot extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final DeviceSnapshot DEFAULT_INSTANCE;
    public BatteryState backupBattery;
    public BatteryState battery;
    public BatteryState peakBattery;
    public RadioMetrics radio;
    public int presenceBits;

    static {
        DEFAULT_INSTANCE = new DeviceSnapshot();
        ProtoMessage.registerDefaultInstance(DeviceSnapshot.class, DeviceSnapshot.DEFAULT_INSTANCE);
    }

    /**
     * Leaves all four nested message fields null; only presenceBits, an int, starts at zero.
     */
    private DeviceSnapshot() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                return newMessageInfo(DeviceSnapshot.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new DeviceSnapshot();
            }
            case 4: {
                return new MessageBuilder(DeviceSnapshot.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceSnapshot.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = DeviceSnapshot.PARSER) == null) {
                    synchronized (DeviceSnapshot.class) {
                        if ((parser = DeviceSnapshot.PARSER) == null) {
                            // The assignment stores into the volatile field and the local in one
                            // step, so the value returned is the one other threads will read.
                            parser = (DeviceSnapshot.PARSER = new DefaultMessageParser(DeviceSnapshot.DEFAULT_INSTANCE));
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
