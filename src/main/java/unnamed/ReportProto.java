/*
 * A message holding one nested ResultProto and a presence bit field. The static block registers
 * the single default instance. dynamicMethod hands the runtime its numbered objects: the
 * initialized marker, message info, fresh instances, builders, the default instance and a parser
 * built once on demand.
 */
package unnamed;

/** A network quality report sent to the measurement service. */
public final class ReportProto extends ProtoMessage implements ProtoMessageMarker {
    public static final ReportProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presentFields;
    public ResultProto result;

    static {
        DEFAULT_INSTANCE = new ReportProto();
        ProtoMessage.registerDefaultInstance(ReportProto.class, DEFAULT_INSTANCE);
    }

    private ReportProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The request number is shifted by one. Request 2 and any unknown number fall to default
        // and return null.
        switch (method - 1) {
            case 0:
                // This reports the message as initialized.
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new ReportProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    // Double-checked locking: the volatile read skips the lock once the parser
                    // exists. The second read under the lock stops two threads from each creating
                    // one.
                    synchronized (ReportProto.class) {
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
