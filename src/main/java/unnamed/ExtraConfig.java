/*
 * An empty message whose operations are all answered by dynamicMethod: operations 1 and 3 to 7
 * give the initialized marker, schema info with no fields, a new instance, a builder, the shared
 * default instance and the lazily made parser. The static block must run before any dispatch,
 * because several cases read DEFAULT_INSTANCE.
 */
package unnamed;

/**
 * Extra settings of the app state report; an empty message.
 */
public final class ExtraConfig extends ProtoMessage implements ProtoMessageMarker {
    public static final ExtraConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private ExtraConfig() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Shifting by one maps operation 1 to case 0. Unhandled operations, including 2, fall to
        // the default and get null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return this.newMessageInfo(ExtraConfig.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new ExtraConfig();
            }
            case 4: {
                return new MessageBuilder(ExtraConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return ExtraConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                final MessageParser parser = ExtraConfig.PARSER;
                if (parser != null) {
                    return parser;
                }
                // Reached only while PARSER is still null. Rechecking under the class lock keeps
                // one parser per class even when callers race.
                synchronized (ExtraConfig.class) {
                    MessageParser parser2;
                    if ((parser2 = ExtraConfig.PARSER) == null) {
                        parser2 = new DefaultMessageParser(DEFAULT_INSTANCE);
                        ExtraConfig.PARSER = parser2;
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
        // DEFAULT_INSTANCE is assigned inside the registration call's argument, so it is set
        // before registration and before any dispatch reads it.
        registerDefaultInstance(ExtraConfig.class, DEFAULT_INSTANCE = new ExtraConfig());
    }
}
