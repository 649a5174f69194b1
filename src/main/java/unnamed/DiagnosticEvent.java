/*
 * Defines the DiagnosticEvent message: a presence bitmask plus a FeatureFlags3 field. The default
 * instance is created and registered in the static block before any other use. dynamicMethod maps
 * the runtime's request numbers to that instance, to new instances and builders, and to a parser
 * made lazily.
 */
package unnamed;

/** A diagnostic event carrying the feature flags in effect. */
public final class DiagnosticEvent extends ProtoMessage implements ProtoMessageMarker {
    public static final DiagnosticEvent DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public FeatureFlags3 featureFlags;

    static {
        DEFAULT_INSTANCE = new DiagnosticEvent();
        ProtoMessage.registerDefaultInstance(DiagnosticEvent.class, DEFAULT_INSTANCE);
    }

    private DiagnosticEvent() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The number is shifted down by one: 1 gives the byte 1, 3 the message info, 4 a new
        // message, 5 a builder, 6 the default and 7 the parser; 2 and unlisted numbers give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new DiagnosticEvent();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile PARSER is checked twice, once outside and once inside the class
                // lock, so at most one parser is ever published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DiagnosticEvent.class) {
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
