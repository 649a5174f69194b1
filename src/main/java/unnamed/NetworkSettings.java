/*
 * Holds six DeviceAttributes sub-messages, a schema version and a bit field. dynamicMethod serves
 * ProtoMessage's numbered requests for instances, builders, message info, the default instance and
 * the parser. The default instance is registered on class load, and the parser is built lazily and
 * then shared.
 */
package unnamed;

public final class NetworkSettings extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final NetworkSettings DEFAULT_INSTANCE;
    public DeviceAttributes bluetoothSettings;
    public DeviceAttributes cellSettings;
    public DeviceAttributes ethernetSettings;
    public DeviceAttributes fallbackSettings;
    public int bitField0;
    public int schemaVersion;
    public DeviceAttributes vpnSettings;
    public DeviceAttributes wifiSettings;

    static {
        DEFAULT_INSTANCE = new NetworkSettings();
        ProtoMessage.registerDefaultInstance(NetworkSettings.class, NetworkSettings.DEFAULT_INSTANCE);
    }

    /**
     * All six sub-message fields start null, and both ints start at zero.
     */
    private NetworkSettings() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Nine descriptor entries, with the single validator at index 7.
                final Object[] objects = new Object[9];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                // This validator is the settings one from ProbeDefaults, separate from the
                // ProbeCauseFilter validators used elsewhere.
                objects[7] = ProbeDefaults.SETTINGS_VALIDATOR;
                objects[8] = "";
                return newMessageInfo(NetworkSettings.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new NetworkSettings();
            }
            case 4: {
                return new MessageBuilder(NetworkSettings.DEFAULT_INSTANCE);
            }
            case 5: {
                return NetworkSettings.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Reading into a local means the volatile field is read only once on the fast
                // path.
                if ((parser = NetworkSettings.PARSER) == null) {
                    synchronized (NetworkSettings.class) {
                        if ((parser = NetworkSettings.PARSER) == null) {
                            parser = (NetworkSettings.PARSER = new DefaultMessageParser(NetworkSettings.DEFAULT_INSTANCE));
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
