/*
 * A protocol message with one repeated list of names. Its class load registers the shared default
 * instance with the message runtime, which then calls dynamicMethod for the schema, new instances,
 * builders, the default and a parser. The parser is created lazily once and shared.
 */
package unnamed;

/** The log sources a flags request reports under (repeated names). */
public final class MetricsSources extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Volatile so that a parser one thread publishes is fully seen by threads that read it outside
     * the lock.
     */
    private static volatile MessageParser PARSER;
    public static final MetricsSources DEFAULT_INSTANCE = new MetricsSources();
    /**
     * Every new message starts pointing at the one shared empty list, not at a list of its own.
     */
    public ProtoList names = ProtoLists.EMPTY;

    static {
        ProtoMessage.registerDefaultInstance(MetricsSources.class, DEFAULT_INSTANCE);
    }

    private MetricsSources() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        // The selector is shifted by one. Selector 1 returns 1, 3 the message info, 4 a new empty
        // message, 5 a builder, 6 the default and 7 the parser. Any other selector, including 2,
        // gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new MetricsSources();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (MetricsSources.class) {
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
}
