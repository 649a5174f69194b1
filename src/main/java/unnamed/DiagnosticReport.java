/*
 * Carries a single detail string and also declares an extension that attaches this message to
 * NetworkRequest2, an extendable message. The static block first registers the default instance
 * and then builds the extension. Any first access to DiagnosticReport.extension therefore also
 * initializes NetworkRequest2, because the extension call reads NetworkRequest2.DEFAULT_INSTANCE.
 */
package unnamed;

public final class DiagnosticReport extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final DiagnosticReport DEFAULT_INSTANCE = new DiagnosticReport();
    /**
     * Final and assigned only in the static block, so it is set once per class load.
     */
    public static final ProtoExtension extension;
    public int bitField0;
    public String detail = "";

    static {
        ProtoMessage.registerDefaultInstance(DiagnosticReport.class, DEFAULT_INSTANCE);
        // Runs after registration, so DEFAULT_INSTANCE is already registered when it is passed in.
        // The arguments are NetworkRequest2's default instance, this class's default instance
        // twice, a fixed number and the MESSAGE wire type.
        extension = ProtoMessage.newSingularGeneratedExtension(NetworkRequest2.DEFAULT_INSTANCE, DEFAULT_INSTANCE, DEFAULT_INSTANCE, 386132266, WireFieldType.MESSAGE);
    }

    private DiagnosticReport() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Two entries and no validator.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new DiagnosticReport();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DiagnosticReport.class) {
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
