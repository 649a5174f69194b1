/*
 * Groups a count, an enabled flag, a byte payload, a text tag and a bit field, and exposes them to
 * ProtoMessage through dynamicMethod's integer-coded operations. The default instance is
 * registered at class load. The parser is built on first request and then reused by every caller.
 */
package unnamed;

public final class DeviceAttributes extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final DeviceAttributes DEFAULT_INSTANCE;
    public int count;
    public boolean enabled;
    public ByteString payload;
    public String tag;
    public int bitField0;

    static {
        DEFAULT_INSTANCE = new DeviceAttributes();
        ProtoMessage.registerDefaultInstance(DeviceAttributes.class, DeviceAttributes.DEFAULT_INSTANCE);
    }

    private DeviceAttributes() {
        // Payload and tag get explicit start values, so neither field is null on a fresh or
        // default instance.
        this.payload = ByteString.EMPTY;
        this.tag = "";
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                // Code 1 always answers the byte 1, whatever this instance's field values are.
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                // All four descriptor entries here are strings; no validator object is attached.
                return newMessageInfo(DeviceAttributes.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new DeviceAttributes();
            }
            case 4: {
                return new MessageBuilder(DeviceAttributes.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceAttributes.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = DeviceAttributes.PARSER) == null) {
                    synchronized (DeviceAttributes.class) {
                        if ((parser = DeviceAttributes.PARSER) == null) {
                            parser = (DeviceAttributes.PARSER = new DefaultMessageParser(DeviceAttributes.DEFAULT_INSTANCE));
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
