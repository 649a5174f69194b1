/*
 * An extendable message with no fields of its own, dispatched through dynamicMethod like the other
 * messages. Its builder is an ExtendableBuilder, so extensions can be set while building. The
 * default instance is created and registered when the class loads, before any dispatch can read
 * it.
 */
package unnamed;

/** The message that carries the app's extensions (probe config, cached page) for logging. */
public final class ExtensionSpec extends ExtendableMessage implements ProtoMessageMarker {
    public static final ExtensionSpec DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new ExtensionSpec();
        ProtoMessage.registerDefaultInstance(ExtensionSpec.class, DEFAULT_INSTANCE);
    }

    private ExtensionSpec() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ExtensionSpec();
            case 4:
                // An ExtendableBuilder rather than a plain MessageBuilder, so that setExtension is
                // available on the builder.
                return new ExtendableBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Lazy double-checked creation of the single parser, rechecked under the class
                // lock so racing callers share one instance.
                if (parser == null) {
                    synchronized (ExtensionSpec.class) {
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
