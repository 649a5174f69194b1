/*
 * Reports an error through a code, message text, severity, a nested ErrorDetail, a level and
 * presence bits. dynamicMethod maps ProtoMessage's numbered requests to the default instance, new
 * instances, builders, message info and a lazily created parser. Codes with no case return null.
 * The static block registers the default instance at class load.
 */
package unnamed;

public final class ErrorReport extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ErrorReport DEFAULT_INSTANCE;
    public int errorCode;
    public String message;
    public int severity;

    static {
        DEFAULT_INSTANCE = new ErrorReport();
        ProtoMessage.registerDefaultInstance(ErrorReport.class, ErrorReport.DEFAULT_INSTANCE);
    }

    /**
     * An instance field declared after the static block; its position does not affect class
     * initialization, and it starts null.
     */
    public ErrorDetail detail;
    /** Presence bits: 1 marks the message, 2 the level. */
    public int presenceBits;
    /** The troubleshooter level number of the reported state. */
    public int level;

    private ErrorReport() {
        // Only message gets an explicit start value; detail stays null and the ints start at zero.
        this.message = "";
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                // This validator comes from ProbeDefaults, not from ProbeCauseFilter as in several
                // sibling messages.
                objects[3] = ProbeDefaults.ERROR_VALIDATOR;
                return newMessageInfo(ErrorReport.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ErrorReport();
            }
            case 4: {
                return new MessageBuilder(ErrorReport.DEFAULT_INSTANCE);
            }
            case 5: {
                return ErrorReport.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = ErrorReport.PARSER) == null) {
                    synchronized (ErrorReport.class) {
                        if ((parser = ErrorReport.PARSER) == null) {
                            parser = (ErrorReport.PARSER = new DefaultMessageParser(ErrorReport.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            default: {
                return null;
            }
        }
    }
}
