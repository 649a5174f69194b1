/*
 * A generated message of two int fields, the event type and the error code, with a presence bit
 * field; its dynamicMethod serves the message runtime by case number, building its parser lazily.
 */
package unnamed;

/** The outcome of a provisioning attempt. */
public final class ProvisioningResultProto extends ProtoMessage implements ProtoMessageMarker {
    public static final ProvisioningResultProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    /**
     * Ints default to 0 until set.
     */
    public int eventType;
    public int errorCode;

    static {
        // The default instance is created and registered once when the class initializes.
        DEFAULT_INSTANCE = new ProvisioningResultProto();
        ProtoMessage.registerDefaultInstance(ProvisioningResultProto.class, DEFAULT_INSTANCE);
    }

    private ProvisioningResultProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new ProvisioningResultProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile field is read once; only when null is the class locked and the
                // field checked again, so concurrent first callers share one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProvisioningResultProto.class) {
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
