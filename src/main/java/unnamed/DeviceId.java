/*
 * Wraps a single int value as a message type. Its static block creates and registers one shared
 * default instance. The numbered dispatch method hands out that instance, fresh instances,
 * builders seeded from it and a parser created on first request.
 */
package unnamed;

public final class DeviceId extends ProtoMessage implements ProtoMessageMarker {
    public static final DeviceId DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int value;

    static {
        DEFAULT_INSTANCE = new DeviceId();
        ProtoMessage.registerDefaultInstance(DeviceId.class, DEFAULT_INSTANCE);
    }

    private DeviceId() {
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // Subtracting one gives zero-based cases. Operation 1 yields the byte 1, operation 4 a
        // fresh instance and operation 7 the parser, while operation 2 matches no case and yields
        // null.
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(DeviceId.DEFAULT_INSTANCE, "", new Object[] { "" });
            }
            case 3: {
                return new DeviceId();
            }
            case 4: {
                return new MessageBuilder(DeviceId.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceId.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = DeviceId.PARSER) == null) {
                    synchronized (DeviceId.class) {
                        if ((parser = DeviceId.PARSER) == null) {
                            parser = new DefaultMessageParser(DeviceId.DEFAULT_INSTANCE);
                            DeviceId.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
