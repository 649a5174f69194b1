/*
 * Message type with no fields, used as the GCS call's request; loading the class creates the
 * single default instance and registers it with the ProtoMessage base before any other use.
 */
package unnamed;

/** The request of the GCS service's call. */
public final class ServiceRequest extends ProtoMessage implements ProtoMessageMarker {
    public static final ServiceRequest DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new ServiceRequest();
        ProtoMessage.registerDefaultInstance(ServiceRequest.class, DEFAULT_INSTANCE);
    }

    private ServiceRequest() {
    }

    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // The base's request numbers are one above the cases: 3 gives the message info, 5 a
        // builder over the default instance, 7 the parser.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(ServiceRequest.DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new ServiceRequest();
            case 4:
                return new MessageBuilder(ServiceRequest.DEFAULT_INSTANCE);
            case 5:
                return ServiceRequest.DEFAULT_INSTANCE;
            case 6: {
                // The volatile field is read into a local; the class lock is taken only while no
                // parser is stored, and the re-read under it keeps the parser single.
                MessageParser parser = ServiceRequest.PARSER;
                if (parser == null) {
                    synchronized (ServiceRequest.class) {
                        parser = ServiceRequest.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(ServiceRequest.DEFAULT_INSTANCE);
                            ServiceRequest.PARSER = parser;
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
