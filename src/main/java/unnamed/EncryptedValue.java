/*
 * Message type holding two strings, both empty rather than null until set. Like its sibling
 * message types, it shares one registered default instance and answers the runtime's numbered
 * requests in dynamicMethod.
 */
package unnamed;

/** A value encrypted with a keystore key: the encoded ciphertext and its encoded IV. */
public final class EncryptedValue extends ProtoMessage implements ProtoMessageMarker {
    public static final EncryptedValue DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public String ciphertext;
    public String iv;

    static {
        DEFAULT_INSTANCE = new EncryptedValue();
        ProtoMessage.registerDefaultInstance(EncryptedValue.class, DEFAULT_INSTANCE);
    }

    private EncryptedValue() {
        ciphertext = "";
        iv = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Request numbers are shifted down by one: 1 gives the byte 1, 3 the message info, 4 a
        // fresh instance, 5 a builder over the default, 6 the default itself and 7 the parser.
        // Request 2 and unknown numbers give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new EncryptedValue();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (EncryptedValue.class) {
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
