/*
 * A message with two byte-string fields, built on the ProtoMessage runtime. The static block
 * creates and registers the single default instance. dynamicMethod answers the runtime's numbered
 * operations with new instances, builders, the default instance or a lazily built parser that is
 * shared by all callers.
 */
package unnamed;

/** The nonce and salt of a rekeyed session. */
public final class CryptoKeys extends ProtoMessage implements ProtoMessageMarker {
    public static final CryptoKeys DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ByteString nonce;
    public ByteString salt;

    static {
        DEFAULT_INSTANCE = new CryptoKeys();
        ProtoMessage.registerDefaultInstance(CryptoKeys.class, DEFAULT_INSTANCE);
    }

    private CryptoKeys() {
        // Both fields start as empty byte strings, so a new instance never holds null here.
        nonce = ByteString.EMPTY;
        salt = ByteString.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Dispatches on method minus one; any number not listed returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new CryptoKeys();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile field builds at most one parser, even
                // when threads race.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (CryptoKeys.class) {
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
