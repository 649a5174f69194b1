/*
 * Registers one default instance at class load and answers dynamicMethod requests with it, with
 * new copies and builders, with message info, or with a parser made on first need.
 */
package unnamed;

/** The detail message of scan settings; the app sets none of its values. */
public final class ScanDetail extends ProtoMessage implements ProtoMessageMarker {
    public static final ScanDetail DEFAULT_INSTANCE;
    /**
     * Volatile so the lock-free read in case 6 sees a complete parser.
     */
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new ScanDetail();
        ProtoMessage.registerDefaultInstance(ScanDetail.class, DEFAULT_INSTANCE);
    }

    private ScanDetail() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The switch is offset by one: request 1 is case 0 and returns the byte 1.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ScanDetail();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ScanDetail.class) {
                        parser = PARSER;
                        // Second check inside the lock stops a racing thread from making a second
                        // parser.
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
