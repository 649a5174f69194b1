/*
 * A message with a user id and a time held as a case number plus an Object. dynamicMethod gives
 * the framework its default instance, new instances, builders and a parser that is made only once
 * it is first needed.
 */
package unnamed;

/** A user measurement: when it was taken and for whom. */
public final class TimestampedProto extends ProtoMessage implements ProtoMessageMarker {
    public static final TimestampedProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Goes with time: the case number tells which alternative the Object holds; it is 0 until set.
     */
    public int timeCase;
    public Object time;
    public String userId;

    static {
        DEFAULT_INSTANCE = new TimestampedProto();
        ProtoMessage.registerDefaultInstance(TimestampedProto.class, DEFAULT_INSTANCE);
    }

    private TimestampedProto() {
        // userId starts empty rather than null, so a fresh message never holds a null id.
        userId = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The switch is on method minus one: method 1 returns byte 1, 3 the message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser. Method 2 and any other
        // value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new TimestampedProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Double-checked locking: the volatile PARSER is read, then read again under the
                // class lock, so only one parser is created and published.
                if (parser == null) {
                    synchronized (TimestampedProto.class) {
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
