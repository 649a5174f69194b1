/*
 * An empty message type: its default instance is made and registered in the static block at the
 * end, and dynamicMethod returns that default, copies, a builder, message info or a parser built
 * once.
 */
package unnamed;

/**
 * The scheduling settings of the metric service, an empty message.
 */
public final class SchedulerConfig extends ProtoMessage implements ProtoMessageMarker {
    public static final SchedulerConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private SchedulerConfig() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Requests are one-based: request 1 reaches case 0 and returns the byte 1; request 2 and
        // unknown numbers return null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return this.newMessageInfo(SchedulerConfig.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new SchedulerConfig();
            }
            case 4: {
                return new MessageBuilder(SchedulerConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return SchedulerConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                final MessageParser parser = SchedulerConfig.PARSER;
                // Fast path without the lock once the parser exists.
                if (parser != null) {
                    return parser;
                }
                synchronized (SchedulerConfig.class) {
                    MessageParser parser2;
                    // Re-read under the class lock so two first callers still share one parser.
                    if ((parser2 = SchedulerConfig.PARSER) == null) {
                        parser2 = new DefaultMessageParser(DEFAULT_INSTANCE);
                        SchedulerConfig.PARSER = parser2;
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
        // Assigns and registers the default in one statement, when the class initializes.
        registerDefaultInstance(SchedulerConfig.class, DEFAULT_INSTANCE = new SchedulerConfig());
    }
}
