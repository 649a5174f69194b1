/*
 * Field-less message type on the ProtoMessage base: loading the class creates and registers the
 * default instance, and dynamicMethod supplies instances, builders and a parser made on first
 * request.
 */
package unnamed;

/** The detail of a service config. The app sets none of its values. */
public final class ServiceDetail extends ProtoMessage implements ProtoMessageMarker {
    public static final ServiceDetail DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;


    static {
        DEFAULT_INSTANCE = new ServiceDetail();
        ProtoMessage.registerDefaultInstance(ServiceDetail.class, DEFAULT_INSTANCE);
    }

    private ServiceDetail() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // One less than the request number picks the case, so request 4 gives a new empty
        // ServiceDetail and request 6 gives the default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new ServiceDetail();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // PARSER is volatile; the unlocked read is the fast path, and the locked re-read
                // makes sure only one parser is stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ServiceDetail.class) {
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
