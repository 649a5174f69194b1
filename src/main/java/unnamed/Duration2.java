/*
 * Defines the Duration2 message: a presence bitmask, a strategy code, a sample rate and a count of
 * seconds. The default instance is created and registered when the class loads. dynamicMethod
 * serves the ProtoMessage runtime by request number, returning that instance, new messages,
 * builders or a shared parser made lazily.
 */
package unnamed;

/** The sampling and rate-limit settings of metric logging. */
public final class Duration2 extends ProtoMessage implements ProtoMessageMarker {
    public static final Duration2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public int strategy;
    public long sampleRate;
    public long seconds;

    static {
        DEFAULT_INSTANCE = new Duration2();
        ProtoMessage.registerDefaultInstance(Duration2.class, DEFAULT_INSTANCE);
    }

    private Duration2() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Case numbers are method minus 1: method 1 gives the byte 1, 3 the message info, 4 a new
        // message, 5 a builder, 6 the default and 7 the parser; 2 and others give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
            case 3:
                return new Duration2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile field is read outside and then inside the class lock, so only the
                // first caller builds the parser and later callers skip the lock.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (Duration2.class) {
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
