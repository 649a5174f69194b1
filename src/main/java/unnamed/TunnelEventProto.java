/*
 * A protobuf message with public fields for a tunnel event and a default instance registered in
 * the static block. dynamicMethod dispatches on method - 1 and gives the runtime the message info,
 * a new instance, a builder, the default instance or a parser made on first use.
 */
package unnamed;

/** A tunnel event: its type, reason, server and source. */
public final class TunnelEventProto extends ProtoMessage implements ProtoMessageMarker {
    public static final TunnelEventProto defaultInstance;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int eventType;
    public int reason;
    public String serverAddress;
    public int source;
    /** The session's attributes, carried along on its tunnel events. */
    public ProtoList attributes = ProtoLists.EMPTY;

    static {
        // Registered when the class initialises, so a lookup through ProtoMessage finds this
        // default before any instance is parsed.
        defaultInstance = new TunnelEventProto();
        ProtoMessage.registerDefaultInstance(TunnelEventProto.class, defaultInstance);
    }

    private TunnelEventProto() {
        // The string starts empty rather than null, matching the zero defaults of the int fields.
        serverAddress = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The switch is shifted by one: method 1 reaches case 0 and method 7 reaches case 6. Any
        // value without a case returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(defaultInstance, "", new Object[] {"", "", "", "", ""});
            case 3:
                return new TunnelEventProto();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // The volatile is read once outside the lock; the second read inside the lock
                // stops two threads from each making a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TunnelEventProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(defaultInstance);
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
