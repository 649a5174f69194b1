/*
 * A message with one config field and its presence bits. A single default instance, made when the
 * class loads and registered with ProtoMessage, backs everything dynamicMethod hands out.
 */
package unnamed;

/**
 * The server's answer to a VCN tethering usage report: its config (presence bit 1), whose bit 1
 * marks a failed report.
 */
public final class VnmStateResponse extends ProtoMessage implements ProtoMessageMarker {
    public static final VnmStateResponse DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    public int bitField0;
    public ServerConfig config;

    static {
        VnmStateResponse defaultInstance = new VnmStateResponse();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(VnmStateResponse.class, defaultInstance);
    }

    private VnmStateResponse() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The code is shifted down by one: 1 returns the byte 1, 3 the message info, 4 a new empty
        // message, 5 a builder, 6 the default instance and 7 the parser; 2 and any other code
        // return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new VnmStateResponse();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                // Double-checked: the field is read once without the lock and again under it, so
                // threads that both saw null still make only one parser.
                if (result == null) {
                    synchronized (VnmStateResponse.class) {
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
