/*
 * Protobuf message whose behaviour all goes through dynamicMethod. The ProtoMessage base asks for
 * a numbered operation and gets back the initialized marker, the message info, a new instance, a
 * builder, the default instance or the parser. Its fields are public and are filled by parsing or
 * through a builder.
 */
package unnamed;

/** The application a metric comes from. */
public final class ApplicationInfo extends ProtoMessage implements ProtoMessageMarker {
    public static final ApplicationInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public String packageName;
    public String accountName;
    public int deviceType;
    public long primesVersion;
    public String processName;

    static {
        // The default instance is created and registered when the class loads, so the base can
        // find it by class before any parse or builder needs it.
        DEFAULT_INSTANCE = new ApplicationInfo();
        ProtoMessage.registerDefaultInstance(ApplicationInfo.class, DEFAULT_INSTANCE);
    }

    private ApplicationInfo() {
        // The three string fields start as empty strings, never null, so readers need no null
        // check.
        packageName = "";
        accountName = "";
        processName = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Method numbers are shifted down by one: method 1 gives case 0 and method 7 gives case 6,
        // the parser; method 2 and any unknown number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", ""});
            case 3:
                return new ApplicationInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile PARSER field means at most one parser is
                // made, and the local copy lets the fast path read the volatile only once.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ApplicationInfo.class) {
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
