/*
 * A request message with no fields: the field info passed to newMessageInfo is an empty array. The
 * static block registers one shared default instance, and dynamicMethod serves the message runtime
 * by request number, returning null for numbers it has no branch for.
 */
package unnamed;

/** A request for the VPN bypass settings. */
public final class GetSettingsRequest extends ProtoMessage implements ProtoMessageMarker {
    public static final GetSettingsRequest DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;


    static {
        // The default must exist before it is registered and before dynamicMethod hands it out as
        // a builder's base.
        DEFAULT_INSTANCE = new GetSettingsRequest();
        ProtoMessage.registerDefaultInstance(GetSettingsRequest.class, DEFAULT_INSTANCE);
    }

    private GetSettingsRequest() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new GetSettingsRequest();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Lazy parser creation with double-checked locking; volatile PARSER keeps the
                // unlocked first read correct.
                if (parser == null) {
                    synchronized (GetSettingsRequest.class) {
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
