/*
 * A protocol message listing network entries. On load it registers its default instance with the
 * message runtime. dynamicMethod then supplies the schema, new messages, builders and a parser
 * that is created once and shared.
 */
package unnamed;

/** A network metric: one entry per network request. */
public final class NetworkMetric extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Each new metric starts pointing at the one shared empty list.
     */
    public ProtoList entries = ProtoLists.EMPTY;
    public static final NetworkMetric DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        NetworkMetric defaultInstance = new NetworkMetric();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(NetworkMetric.class, defaultInstance);
    }

    private NetworkMetric() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // After the shift, 1 gives 1, 3 the message info, 4 a new metric, 5 a builder, 6 the
        // default and 7 the parser. Other selectors return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new NetworkMetric();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    // Rechecked under the class lock so that concurrent first calls store only one
                    // parser.
                    synchronized (NetworkMetric.class) {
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
