/*
 * Declares a lite protocol message with a presence bit field and an integer type, and answers all
 * its framework hooks in dynamicMethod. A default instance is created and registered when the
 * class loads, and the parser is made on first request and then shared.
 */
package unnamed;

/** One event of a tunnel telemetry report; its type says what happened. */
public final class TelemetryEvent extends ProtoMessage implements ProtoMessageMarker {
    public static final TelemetryEvent DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int type;

    static {
        // Created before registration, so the framework can look up the default as soon as the
        // class is initialised.
        DEFAULT_INSTANCE = new TelemetryEvent();
        ProtoMessage.registerDefaultInstance(TelemetryEvent.class, DEFAULT_INSTANCE);
    }

    private TelemetryEvent() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Codes are shifted down by one, so code 1 lands on case 0; code 2 has no case and returns
        // null, as do unknown codes.
        switch (method - 1) {
            case 0:
                // Always reports the message as initialised.
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new TelemetryEvent();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked: the volatile field is read once without the lock and again under
                // the class lock, so concurrent first calls build only one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TelemetryEvent.class) {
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
