/*
 * A message holding one nested ProcessDetails message. Like the other messages here, it answers
 * the ProtoMessage operation codes through dynamicMethod and keeps a frozen default and a lazily
 * created parser.
 */
package unnamed;

/** Process information of a metric. */
public final class ProcessInfo extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Starts null on new instances, not ProcessDetails.DEFAULT_INSTANCE, so readers must handle a
     * missing value.
     */
    public ProcessDetails processDetails;
    public static final ProcessInfo DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        ProcessInfo defaultInstance = new ProcessInfo();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ProcessInfo.class, defaultInstance);
    }

    private ProcessInfo() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Codes start at 1. Case 0 answers the initialized check with 1, case 2 gives the layout
        // and case 6 the parser. Code 2 falls to default and returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new ProcessInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    synchronized (ProcessInfo.class) {
                        result = parser;
                        // This second check, inside the lock, keeps two threads from each creating
                        // a parser.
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
