/*
 * Wraps one Holder2 with an int bit field, with all message hooks answered by dynamicMethod
 * according to the selector. The cases return a constant initialized flag, layout info from the
 * default instance and a two-entry array, a new instance, a builder, the default instance, or a
 * parser.
 */
package unnamed;

public final class ConfigHolder6 extends ProtoMessage implements ProtoMessageMarker {
    public static final ConfigHolder6 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public Holder2 holder;
    public int bitField0;

    private ConfigHolder6() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // The selector is reduced by one, so n of 5 returns a builder tied to the default
        // instance.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", ""};
                return this.newMessageInfo(ConfigHolder6.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new ConfigHolder6();
            }
            case 4: {
                return new MessageBuilder(ConfigHolder6.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigHolder6.DEFAULT_INSTANCE;
            }
            case 6: {
                // Unlocked fast path; the lock is only entered while the parser has not yet been
                // published.
                final MessageParser parser = ConfigHolder6.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ConfigHolder6.class) {
                    MessageParser parser2;
                    // Recheck under the lock so two threads that both saw null still end up
                    // sharing one parser.
                    if ((parser2 = ConfigHolder6.PARSER) == null) {
                        parser2 = new DefaultMessageParser(ConfigHolder6.DEFAULT_INSTANCE);
                        ConfigHolder6.PARSER = parser2;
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
        // The default instance is created and registered together, so case 5 and the parser both
        // use this exact object.
        registerDefaultInstance(ConfigHolder6.class, DEFAULT_INSTANCE = new ConfigHolder6());
    }
}
