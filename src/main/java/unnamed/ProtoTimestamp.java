/*
 * A lite message for a timestamp as whole seconds plus nanoseconds, with a shared registered
 * default and a parser built once, both served through dynamicMethod.
 */
package unnamed;

/** A point in time as seconds and nanoseconds since the epoch. */
public final class ProtoTimestamp extends ProtoMessage implements ProtoMessageMarker {
    public static final ProtoTimestamp DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public long seconds;
    public int nanos;

    static {
        // The default is created before it is registered, so the registry never receives null.
        DEFAULT_INSTANCE = new ProtoTimestamp();
        ProtoMessage.registerDefaultInstance(ProtoTimestamp.class, DEFAULT_INSTANCE);
    }

    private ProtoTimestamp() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The request number is shifted down by one before the switch, so request 1 lands on case
        // 0, and request 2, having no case, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new ProtoTimestamp();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoTimestamp.class) {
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
