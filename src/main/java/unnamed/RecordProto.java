/*
 * Message with a name, a count, a code, and start and end times, on the ProtoMessage base;
 * ContainerProto names it as its nested type. The static block registers the default instance, and
 * dynamicMethod answers the base class's numbered requests.
 */
package unnamed;

public final class RecordProto extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser parser;
    public static final RecordProto DEFAULT_INSTANCE = new RecordProto();
    public String name;
    public int count;
    public int code;
    public long startTime;
    public long endTime;
    
    static {
        ProtoMessage.registerDefaultInstance(RecordProto.class, DEFAULT_INSTANCE);
    }

    private RecordProto() {
        // name gets a non-null starting value, so a fresh message never holds null there.
        this.name = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Case labels are the request number minus one; 2 and any number not listed return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // This layout carries no class or verifier references.
                Object[] objectsToCheck = {
                    "", "", "", "", ""
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new RecordProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is lazily created once under double-checked locking on the class,
                // then reused.
                MessageParser p = parser;
                if (p == null) {
                    synchronized (RecordProto.class) {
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
