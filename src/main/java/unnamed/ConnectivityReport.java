/*
 * A protobuf-lite style message that pairs two DeviceState snapshots, before and after, with a
 * ProbeResult. Its default instance is registered when the class loads. dynamicMethod serves the
 * runtime's numbered requests the same way the other messages here do.
 */
package unnamed;

/** The device state before and after a connectivity probe, and the probe result. */
public final class ConnectivityReport extends ProtoMessage implements ProtoMessageMarker {
    public static final ConnectivityReport DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public DeviceState before;
    public DeviceState after;
    public ProbeResult probe;

    static {
        DEFAULT_INSTANCE = new ConnectivityReport();
        ProtoMessage.registerDefaultInstance(ConnectivityReport.class, DEFAULT_INSTANCE);
    }

    private ConnectivityReport() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Cases run one below the runtime number. Method 1 gives byte 1, meaning initialized, 3
        // the schema, 4 a fresh message, 5 a builder, 6 the default and 7 the parser. Method 2,
        // like any unknown number, yields null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
            case 3:
                return new ConnectivityReport();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // Double-checked locking on the volatile PARSER builds one parser lazily, even when
            // first calls race.
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectivityReport.class) {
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
