/*
 * Message type that holds a repeated records list on the ProtoMessage base. The static block
 * registers DEFAULT_INSTANCE with ProtoMessage when the class loads. dynamicMethod answers the
 * base class's numbered requests with an initialized marker, the field layout, a fresh instance, a
 * builder, the shared default, or the parser.
 */
package unnamed;

public final class ContainerProto extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser parser;
    public static final ContainerProto DEFAULT_INSTANCE = new ContainerProto();
    public ProtoList records;
    
    static {
        ProtoMessage.registerDefaultInstance(ContainerProto.class, DEFAULT_INSTANCE);
    }

    /**
     * records starts as the shared empty list, not null, so a new message reads as having no
     * records.
     */
    private ContainerProto() {
        this.records = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Each case is the request number minus one; any number not listed, including 2, falls
        // through to null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // RecordProto.class appears here as the layout's only class reference, naming the
                // nested message type.
                Object[] objectsToCheck = {
                    "", RecordProto.class
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new ContainerProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is built once, on first request: the volatile read and a second check
                // under the class lock stop concurrent callers from each creating one.
                MessageParser p = parser;
                if (p == null) {
                    synchronized (ContainerProto.class) {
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
