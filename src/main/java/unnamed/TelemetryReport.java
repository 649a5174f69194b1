/*
 * A lite protocol message holding a repeated event list and a keyframe field, served to the
 * framework through dynamicMethod. The static initialiser makes and registers the default
 * instance, and the parser appears on first use, after which every caller gets the same one.
 */
package unnamed;

/** A tunnel telemetry report: events and the latest keyframe. */
public final class TelemetryReport extends ProtoMessage implements ProtoMessageMarker {
    public static final TelemetryReport DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public ProtoList events;
    /**
     * Left null until set, so readers must handle the absent case.
     */
    public KeyframeInfo keyframe;

    static {
        DEFAULT_INSTANCE = new TelemetryReport();
        ProtoMessage.registerDefaultInstance(TelemetryReport.class, DEFAULT_INSTANCE);
    }

    private TelemetryReport() {
        // Starts the repeated field on the shared empty list, so events is never null on a new or
        // default message.
        events = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Case numbers are the code minus one: code 7 returns the parser, code 6 the default
        // instance, and code 2 falls to null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new TelemetryReport();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Created lazily under the class lock, with a re-read inside it, so racing callers
                // share one parser; the volatile write publishes it fully built.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TelemetryReport.class) {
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
