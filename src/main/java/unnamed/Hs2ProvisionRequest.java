package unnamed;

/** A Passpoint provisioning request. */
public final class Hs2ProvisionRequest extends ProtoMessage implements ProtoMessageMarker {
    public static final Hs2ProvisionRequest DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;


    static {
        DEFAULT_INSTANCE = new Hs2ProvisionRequest();
        ProtoMessage.registerDefaultInstance(Hs2ProvisionRequest.class, DEFAULT_INSTANCE);
    }

    private Hs2ProvisionRequest() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new Hs2ProvisionRequest();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (Hs2ProvisionRequest.class) {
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
