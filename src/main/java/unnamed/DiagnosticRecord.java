/*
 * Defines the DiagnosticRecord message: a bitfield and a fallbackSettings submessage. The
 * class-load block creates the single default instance and registers it. dynamicMethod hands that
 * instance, fresh instances, builders and one shared parser to the ProtoMessage runtime according
 * to the request number.
 */
package unnamed;

/** A connectivity diagnostic, with the fallback settings it was run under. */
public final class DiagnosticRecord extends ProtoMessage implements ProtoMessageMarker {
    public int bitField0;
    public ProtoMessage fallbackSettings;
    public static final DiagnosticRecord DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        // Going through a local means the object registered is the same one DEFAULT_INSTANCE
        // holds.
        DiagnosticRecord defaultInstance = new DiagnosticRecord();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(DiagnosticRecord.class, defaultInstance);
    }

    private DiagnosticRecord() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The request number minus 1 selects the case: 1 gives the byte 1, 3 the info, 4 a new
        // record, 5 a builder, 6 the default and 7 the parser; anything else, 2 included, gives
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new DiagnosticRecord();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is made lazily, and the second read of the volatile field under the
                // class lock stops two threads from each installing their own.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (DiagnosticRecord.class) {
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
