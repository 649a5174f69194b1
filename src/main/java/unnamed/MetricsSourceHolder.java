/*
 * A generated message with one optional field, the log-source config, registered at class
 * initialization as a message-typed extension of ProtoRequest. getConfig never returns null, and
 * dynamicMethod serves the message runtime as the other generated messages do, building its parser
 * lazily.
 */
package unnamed;

/**
 * The configuration a flags request ({@link ProtoRequest}) carries as its extension: the log
 * sources it reports under (presence bit 1).
 */
public final class MetricsSourceHolder extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    /**
     * Set in its initializer, which runs before the static block below, so registration and the
     * extension both see a built instance.
     */
    public static final MetricsSourceHolder DEFAULT_INSTANCE = new MetricsSourceHolder();
    public static final ProtoExtension extension;
    public int bitField0;
    public MetricsSources config;

    static {
        ProtoMessage.registerDefaultInstance(MetricsSourceHolder.class, DEFAULT_INSTANCE);
        // Reading ProtoRequest.DEFAULT_INSTANCE here initializes ProtoRequest first if it is not
        // yet initialized.
        extension = ProtoMessage.newSingularGeneratedExtension(ProtoRequest.DEFAULT_INSTANCE, DEFAULT_INSTANCE, DEFAULT_INSTANCE, 334728578, WireFieldType.MESSAGE);
    }

    private MetricsSourceHolder() {
    }

    /** The log sources; the default instance when none are set. */
    public final MetricsSources getConfig() {
        // An unset config gives the shared default instance, so callers need no null check.
        return config == null ? MetricsSources.DEFAULT_INSTANCE : config;
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new MetricsSourceHolder();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (MetricsSourceHolder.class) {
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
