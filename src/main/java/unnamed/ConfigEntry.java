package unnamed;

/**
 * The entry of a server config, an empty message.
 */
public final class ConfigEntry extends ProtoMessage implements ProtoMessageMarker {
    public static final ConfigEntry DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private ConfigEntry() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return this.newMessageInfo(ConfigEntry.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new ConfigEntry();
            }
            case 4: {
                return new MessageBuilder(ConfigEntry.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigEntry.DEFAULT_INSTANCE;
            }
            case 6: {
                final MessageParser parser = ConfigEntry.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ConfigEntry.class) {
                    MessageParser parser2;
                    if ((parser2 = ConfigEntry.PARSER) == null) {
                        parser2 = new DefaultMessageParser(DEFAULT_INSTANCE);
                        ConfigEntry.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                return null;
            }
        }
    }

    static {
        registerDefaultInstance(ConfigEntry.class, DEFAULT_INSTANCE = new ConfigEntry());
    }
}
