/*
 * A message type holding presence bits and one metrics field. A shared default instance is
 * registered at class load, and dynamicMethod answers the framework's requests.
 */
package unnamed;

/** A report carrying sync metrics; presence bit 2 marks {@code metrics}. */
public final class SyncReport extends ProtoMessage implements ProtoMessageMarker {
    public static final SyncReport DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public SyncMetrics metrics;

    static {
        DEFAULT_INSTANCE = new SyncReport();
        ProtoMessage.registerDefaultInstance(SyncReport.class, DEFAULT_INSTANCE);
    }

    private SyncReport() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Each case is the method number minus one: 1 gives byte 1, 3 message info built from an
        // empty string and no objects, 4 a new report, 5 a builder, 6 the default instance and 7
        // the lazily made parser; other numbers give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new SyncReport();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SyncReport.class) {
                        parser = PARSER;
                        // Checked again under the class lock, so only one parser is ever stored.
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
