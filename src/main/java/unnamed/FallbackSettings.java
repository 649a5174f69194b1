/*
 * An empty message dispatched through dynamicMethod, which answers operations 1 and 3 to 7 with
 * the initialized marker, field-less schema info, a new instance, a plain MessageBuilder, the
 * shared default instance and the parser. The static block registers the default instance when the
 * class loads, and the parser is built lazily, at most once.
 */
package unnamed;

/**
 * The attributes of a probe run in a diagnostic record; an empty message.
 */
public final class FallbackSettings extends ProtoMessage implements ProtoMessageMarker {
    public static final FallbackSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private FallbackSettings() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Operation numbers start at 1, so case k handles operation k + 1. Anything unmatched,
        // including operation 2, returns null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return this.newMessageInfo(FallbackSettings.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new FallbackSettings();
            }
            case 4: {
                return new MessageBuilder(FallbackSettings.DEFAULT_INSTANCE);
            }
            case 5: {
                return FallbackSettings.DEFAULT_INSTANCE;
            }
            case 6: {
                // Fast path: once the parser exists, a single volatile read returns it without
                // taking the lock.
                final MessageParser parser = FallbackSettings.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (FallbackSettings.class) {
                    MessageParser parser2;
                    // Checked again under the class lock, because another thread may have
                    // installed a parser between the first read and the lock.
                    if ((parser2 = FallbackSettings.PARSER) == null) {
                        parser2 = new DefaultMessageParser(DEFAULT_INSTANCE);
                        FallbackSettings.PARSER = parser2;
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
        registerDefaultInstance(FallbackSettings.class, DEFAULT_INSTANCE = new FallbackSettings());
    }
}
