/*
 * Defines a message type with two repeated-list fields, samples and settings, and names
 * MetricSample as the message class in its info array. dynamicMethod returns metadata, fresh
 * instances, builders, the default instance, or a parser built once and reused.
 */
package unnamed;

public final class RequestOptions extends ProtoMessage implements ProtoMessageMarker {
    public static final RequestOptions DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Set to the shared empty list in the constructor, while settings gets the same value from its
     * field initializer; both lists start empty, not null.
     */
    public ProtoList samples;
    /** The signal measurements requested, as MeasurementConfig messages. */
    public ProtoList settings = ProtoLists.EMPTY;

    private RequestOptions() {
        this.samples = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                // MetricSample.class is the only class reference passed along with the field
                // entries.
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", MetricSample.class});
            case 3:
                return new RequestOptions();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (RequestOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    static {
        RequestOptions requestOptions = new RequestOptions();
        DEFAULT_INSTANCE = requestOptions;
        ProtoMessage.registerDefaultInstance(RequestOptions.class, requestOptions);
    }
}
