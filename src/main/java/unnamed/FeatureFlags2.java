/*
 * Holds three boolean flags, enabled, beta and internal, each false in a fresh instance. The
 * static block registers the default instance against its class. dynamicMethod supplies that
 * instance, new copies, a builder, the schema and the parser for request codes 1 and 3 to 7.
 */
package unnamed;

public final class FeatureFlags2 extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final FeatureFlags2 DEFAULT_INSTANCE = new FeatureFlags2();
    public int bitField0;
    public boolean enabled;
    public boolean beta;
    public boolean internal;

    static {
        ProtoMessage.registerDefaultInstance(FeatureFlags2.class, DEFAULT_INSTANCE);
    }

    private FeatureFlags2() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Four plain entries with no validators.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new FeatureFlags2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (FeatureFlags2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                // Every caller after the first one receives the same parser object.
                return parser;
            default:
                return null;
        }
    }
}
