/*
 * Defines a message type with an untyped payload slot plus an int code, byte-string data and
 * string message and detail; its info array also names EmptyReply as a referenced message class.
 * dynamicMethod hands out metadata, new instances, builders, the default instance and a once-built
 * parser.
 */
package unnamed;

public final class PayloadEnvelope extends ProtoMessage implements ProtoMessageMarker {
    public static final PayloadEnvelope DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Declared as Object and left null in a new instance; it is the only field here without a
     * non-null starting value.
     */
    public Object payload;
    public int code = 0;
    public ByteString data = ByteString.EMPTY;
    public String message = "";
    public String detail = "";

    private PayloadEnvelope() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", EmptyReply.class});
            case 3:
                return new PayloadEnvelope();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (PayloadEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                // Returns the same parser object on every later call.
                return parser;
            default:
                return null;
        }
    }

    static {
        PayloadEnvelope payloadEnvelope = new PayloadEnvelope();
        DEFAULT_INSTANCE = payloadEnvelope;
        ProtoMessage.registerDefaultInstance(PayloadEnvelope.class, payloadEnvelope);
    }
}
