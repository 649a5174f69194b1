/*
 * A protobuf message with a count, a checksum and a list of network types, and a default instance
 * registered in the static block. dynamicMethod dispatches on method - 1 and gives the runtime the
 * message info, a new instance, a builder, the default instance or a parser made on first use.
 */
package unnamed;

/** A request to change the bonded networks. */
public final class UpdateBondingRequest extends ProtoMessage implements ProtoMessageMarker {
    public static final UpdateBondingRequest DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int count;
    public ByteString checksum;
    public ProtoList networkTypes;

    static {
        // Registered when the class initialises, so the runtime finds the default before building
        // any instance.
        DEFAULT_INSTANCE = new UpdateBondingRequest();
        ProtoMessage.registerDefaultInstance(UpdateBondingRequest.class, DEFAULT_INSTANCE);
    }

    private UpdateBondingRequest() {
        // The bytes and the list start as shared empty values rather than null, so reading an
        // unset field never gives null.
        checksum = ByteString.EMPTY;
        networkTypes = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // For example, method 4 becomes case 3 and returns a fresh instance. Any value without a
        // case returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new UpdateBondingRequest();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The fast path reads the volatile without locking; the recheck under the lock
                // keeps to one parser when threads race.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateBondingRequest.class) {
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
