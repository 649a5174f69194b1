/*
 * Protocol message with no fields, whose default instance is registered when the class loads.
 * dynamicMethod follows the same numbered dispatch as ConfigSnapshot: it creates instances and
 * builders, returns the default, and lazily makes one shared parser.
 */
package unnamed;

/** The connection part of the app state report. The app sets none of its values. */
public final class ConnectionInfo extends ProtoMessage implements ProtoMessageMarker {
    public static final ConnectionInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;


    static {
        DEFAULT_INSTANCE = new ConnectionInfo();
        ProtoMessage.registerDefaultInstance(ConnectionInfo.class, DEFAULT_INSTANCE);
    }

    private ConnectionInfo() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Subtracting one shifts the cases, so method 1 reaches case 0; method 2 and any unlisted
        // number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The empty array matches the message having no fields.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new ConnectionInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile PARSER ensures only one parser is
                // created, even when several threads ask at once.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectionInfo.class) {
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
