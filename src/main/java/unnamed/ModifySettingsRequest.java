/*
 * A protocol message carrying the new VPN bypass settings. On class load it registers its default
 * instance with the message runtime, which asks dynamicMethod for the schema, instances, builders
 * and one lazily created shared parser.
 */
package unnamed;

/** A request to change the VPN bypass settings: the new settings. */
public final class ModifySettingsRequest extends ProtoMessage implements ProtoMessageMarker {
    public static final ModifySettingsRequest DEFAULT_INSTANCE;
    /**
     * Volatile so that a parser published under the lock is seen whole by readers outside it.
     */
    private static volatile MessageParser PARSER;
    public VpnBypassSettings bypassSettings;

    static {
        DEFAULT_INSTANCE = new ModifySettingsRequest();
        ProtoMessage.registerDefaultInstance(ModifySettingsRequest.class, DEFAULT_INSTANCE);
    }

    private ModifySettingsRequest() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Selectors shift down by one. 1 gives 1, 3 the message info, 4 a new message, 5 a
        // builder, 6 the default and 7 the parser. Anything else, including 2, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new ModifySettingsRequest();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    // The second read under the class lock keeps two racing threads from each
                    // creating a parser.
                    synchronized (ModifySettingsRequest.class) {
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
