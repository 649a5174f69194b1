/*
 * Message type with a kind, a timestamp, an extras byte string, a repeated events list and a bit
 * field, on the ProtoMessage base. The static block registers DEFAULT_INSTANCE when the class
 * loads. dynamicMethod serves the base class's numbered requests the same way as ContainerProto,
 * with StateProto as the nested type named in its layout.
 */
package unnamed;

public final class EventProto extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser parser;
    public static final EventProto DEFAULT_INSTANCE = new EventProto();
    public int kind;
    public ByteString extras;
    public ProtoList events;
    public long timestamp;
    public int bitField0;
    
    static {
        ProtoMessage.registerDefaultInstance(EventProto.class, DEFAULT_INSTANCE);
    }

    /**
     * Both reference fields start at shared empty values rather than null: events gets the empty
     * list and extras gets ByteString.EMPTY.
     */
    private EventProto() {
        this.events = ProtoLists.EMPTY;
        this.extras = ByteString.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Cases are the request number minus one; request 2 and any number not listed return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // StateProto.class is the only class reference in this layout.
                Object[] objectsToCheck = {
                    "", "", "", StateProto.class, ""
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new EventProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is created lazily under double-checked locking on the class, so
                // concurrent first callers share one instance.
                MessageParser p = parser;
                if (p == null) {
                    synchronized (EventProto.class) {
                        p = parser;
                        if (p == null) {
                            p = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = p;
                        }
                    }
                }
                return p;
            }
            default:
                return null;
        }
    }
}
