/*
 * A message with a package name, a library version and a security patch string, plus a bit field.
 * The static block creates the single default instance and registers it. dynamicMethod serves the
 * runtime's numbered requests: the initialized marker, message info, new instances, builders, the
 * default instance and a lazily made parser.
 */
package unnamed;

/** The registration of the app with the Wi-Fi service. */
public final class RegistrationInfo extends ProtoMessage implements ProtoMessageMarker {
    public static final RegistrationInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public String packageName;
    public long libraryVersion;
    public String securityPatch;

    static {
        DEFAULT_INSTANCE = new RegistrationInfo();
        ProtoMessage.registerDefaultInstance(RegistrationInfo.class, DEFAULT_INSTANCE);
    }

    private RegistrationInfo() {
        // The strings start empty rather than null, so reading an unset field never yields null.
        packageName = "";
        securityPatch = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The request number is shifted by one. Request 2 and any unknown number fall to default
        // and get null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
            case 3:
                return new RegistrationInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    // The second read inside the lock lets only the first thread create the
                    // parser. The volatile field publishes it to the others.
                    synchronized (RegistrationInfo.class) {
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
