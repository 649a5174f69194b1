/*
 * Defines a settings message with two nested SignedPayload fields, several boolean flags, int mode
 * and retries, a byte-string token and a presence bit field. Its static block registers a default
 * instance before any dynamicMethod call can return it, and dynamicMethod serves metadata, new
 * instances, builders, that default and a parser created once under a class lock.
 */
package unnamed;

public final class ClientSettings extends ProtoMessage implements ProtoMessageMarker {
    public static final ClientSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public SignedPayload signedPayload;
    public boolean firstOption;
    public int mode;
    public boolean secondOption;
    public boolean thirdOption;
    public boolean fourthOption;
    public ByteString token;

    public SignedPayload transport;
    public boolean enabled;
    public int retries;
    public boolean verbose;
    public boolean cached;
    public boolean secure;

    static {
        ClientSettings defaultInstance = new ClientSettings();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(ClientSettings.class, defaultInstance);
    }

    private ClientSettings() {
        ByteString byteString = ByteString.EMPTY;
        // Only token is given a non-null starting value; the SignedPayload fields stay null until
        // set.
        this.token = ByteString.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", "", ""}
                );
            case 3:
                return new ClientSettings();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Reads the volatile field into a local once, then rechecks under the class lock,
                // so concurrent first calls end up sharing a single parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ClientSettings.class) {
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
