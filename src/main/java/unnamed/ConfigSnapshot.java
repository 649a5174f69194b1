/*
 * Protocol message for the shared-storage settings, whose default instance is built and registered
 * when the class loads. dynamicMethod answers the ProtoMessage base class's numbered requests: new
 * instances, builders, the default instance, and one shared parser.
 */
package unnamed;

/**
 * The shared-storage settings of the Phenotype client: whether flag snapshots are shared through
 * files, under which key and subdirectory, for which packages, the consistency modes it allows and
 * when it was last updated.
 */
public final class ConfigSnapshot extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Built and registered in the static block, so it exists before any other code can request it.
     */
    public static final ConfigSnapshot DEFAULT;
    /** Turns a stored mode number into its consistency level. */
    public static final ListAdapter.Converter<Integer, ConsistencyLevel> MODE_CONVERTER = ConsistencyLevel::forNumber;
    /**
     * Volatile for the double-checked creation in dynamicMethod.
     */
    private static volatile MessageParser PARSER;
    public boolean sharedStorageEnabled;
    public ProtoIntList modes;
    public ByteString storageKey;
    public String subdirectory;
    public ProtoList allowedPackages;
    public ProtoList blockedPackages;
    public long lastUpdateMillis;

    static {
        DEFAULT = new ConfigSnapshot();
        ProtoMessage.registerDefaultInstance(ConfigSnapshot.class, DEFAULT);
    }

    private ConfigSnapshot() {
        // Fields start as empty collections and strings rather than nulls, so the default message
        // never holds a null field; sharedStorageEnabled and lastUpdateMillis start at false and
        // 0.
        modes = ProtoIntList.EMPTY;
        storageKey = ByteString.EMPTY;
        subdirectory = "";
        allowedPackages = ProtoLists.EMPTY;
        blockedPackages = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Subtracting one shifts the cases, so method 1 reaches case 0 and method 7 reaches case
        // 6, while method 2 and any unlisted number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT, "", new Object[] {"", "", "", "", "", "", ""});
            case 3:
                return new ConfigSnapshot();
            case 4:
                // A builder starts from the default instance.
                return new MessageBuilder(DEFAULT);
            case 5:
                return DEFAULT;
            case 6: {
                // Reading the volatile field once, then again under the class lock, ensures only
                // one parser is ever created, even when threads race here.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigSnapshot.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT);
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
