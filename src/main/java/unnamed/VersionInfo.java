/*
 * Defines a message type with an int code, a string name and an int version; dynamicMethod returns
 * metadata, fresh instances, builders, the default instance registered at class load, or a parser
 * created once and reused.
 */
package unnamed;

public final class VersionInfo extends ProtoMessage implements ProtoMessageMarker {
    public static final VersionInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int code;
    /**
     * Defaults to the empty string; code and version start at 0.
     */
    public String name = "";

    private VersionInfo() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new VersionInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionInfo.class) {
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

    /**
     * Declared after dynamicMethod, yet still an ordinary instance field that starts at 0; its
     * position has no effect on behaviour.
     */
    public int version;

    static {
        VersionInfo versionInfo = new VersionInfo();
        DEFAULT_INSTANCE = versionInfo;
        ProtoMessage.registerDefaultInstance(VersionInfo.class, versionInfo);
    }
}
