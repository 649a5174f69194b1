/*
 * A protobuf-style message holding an int and three byte strings. dynamicMethod answers the
 * message runtime's requests by selector, and its parser is created lazily once. toSignedPayload
 * copies the four fields into a SignedPayload.
 */
package unnamed;

/** A blind-signed access token: its status, payload, signature and digest. */
public final class AccessToken extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Registered with the message runtime in the static block, so the runtime can find the default
     * by class.
     */
    public static final AccessToken DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Copied as the status of the SignedPayload made by toSignedPayload.
     */
    public int bitField0;
    public ByteString payload;
    public ByteString signature;
    public ByteString digest;

    static {
        DEFAULT_INSTANCE = new AccessToken();
        ProtoMessage.registerDefaultInstance(AccessToken.class, DEFAULT_INSTANCE);
    }

    /**
     * The byte fields start as empty byte strings, never null.
     */
    private AccessToken() {
        payload = ByteString.EMPTY;
        signature = ByteString.EMPTY;
        digest = ByteString.EMPTY;
    }

    /** The token as a session start carries it: its type, info and signatures; null (no token) stays null. */
    public static SignedPayload toSignedPayload(AccessToken token) {
        if (token == null) {
            return null;
        }
        MessageBuilder builder = SignedPayload.DEFAULT_INSTANCE.createBuilder();
        // copyOnWrite is called before the instance fields are written, so the writes go to the
        // builder's own message rather than to the shared default.
        builder.copyOnWrite();
        SignedPayload signed = (SignedPayload) builder.instance;
        signed.status = token.bitField0;
        signed.payload = token.payload;
        signed.signature = token.signature;
        signed.digest = token.digest;
        return (SignedPayload) builder.build();
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Each selector asks for one thing: a constant byte 1, the message info, a new instance, a
        // builder, the default instance or the parser. Any other selector gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
            case 3:
                return new AccessToken();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked creation: the volatile field is read once, and the parser is
                // created under the class lock only if it is still null, so every caller shares
                // one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (AccessToken.class) {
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
