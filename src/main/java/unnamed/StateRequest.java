/*
 * Defines a message type with no fields, whose operations the ProtoMessage runtime reaches through
 * dynamicMethod. The default instance is registered with the runtime when the class loads, and
 * every default request is that same object.
 */
package unnamed;

/** The request of the companion service's state call. */
public final class StateRequest extends ProtoMessage implements ProtoMessageMarker {
    public static final StateRequest DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new StateRequest();
        ProtoMessage.registerDefaultInstance(StateRequest.class, DEFAULT_INSTANCE);
    }

    private StateRequest() {
    }

    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // After subtracting one, 0 returns byte 1, 2 the message info, 3 a new instance, 4 a
        // builder, 5 the default instance and 6 the shared parser. 1 and any other value return
        // null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(StateRequest.DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new StateRequest();
            case 4:
                return new MessageBuilder(StateRequest.DEFAULT_INSTANCE);
            case 5:
                return StateRequest.DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile read skips the lock once the parser exists.
                // The second read under the class lock stops two threads from each making a
                // parser.
                MessageParser parser = StateRequest.PARSER;
                if (parser == null) {
                    synchronized (StateRequest.class) {
                        parser = StateRequest.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(StateRequest.DEFAULT_INSTANCE);
                            StateRequest.PARSER = parser;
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
