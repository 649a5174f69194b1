/*
 * A generated message with no fields; its dynamicMethod serves the message runtime by case number
 * with a flag byte, message info, new instances, builders, the default instance or a lazily made
 * parser.
 */
package unnamed;

/** Details of an RPC recorded with its event. */
public final class RpcDetails extends ProtoMessage implements ProtoMessageMarker {
    public static final RpcDetails DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new RpcDetails();
        ProtoMessage.registerDefaultInstance(RpcDetails.class, DEFAULT_INSTANCE);
    }

    private RpcDetails() {
    }

    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // Cases are matched on the number minus one; unlisted numbers, 1 among them, fall to null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The object array is empty, matching a message with no fields.
                return newMessageInfo(RpcDetails.DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new RpcDetails();
            case 4:
                return new MessageBuilder(RpcDetails.DEFAULT_INSTANCE);
            case 5:
                return RpcDetails.DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: at most one parser is ever made and stored.
                MessageParser parser = RpcDetails.PARSER;
                if (parser == null) {
                    synchronized (RpcDetails.class) {
                        parser = RpcDetails.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(RpcDetails.DEFAULT_INSTANCE);
                            RpcDetails.PARSER = parser;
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
