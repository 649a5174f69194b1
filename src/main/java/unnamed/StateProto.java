/*
 * Message with a state int, an untyped payload, a repeated events list, a bit field and a typeId,
 * on the ProtoMessage base; its layout names TimingProto as the nested type. The static block
 * registers the default instance, and dynamicMethod serves the base class's numbered requests.
 */
package unnamed;

public final class StateProto extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser parser;
    public static final StateProto DEFAULT_INSTANCE = new StateProto();
    public int state;
    public Object payload;
    public ProtoList events;
    public int bitField0;
    public long typeId;
    
    static {
        ProtoMessage.registerDefaultInstance(StateProto.class, DEFAULT_INSTANCE);
    }

    private StateProto() {
        this.state = 0;
        // events starts as the shared empty list instead of null.
        this.events = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Each case is the request number minus one; 2 and any number not listed return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objectsToCheck = {
                    "", "", "", TimingProto.class
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new StateProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is built on first request; the second check under the class lock
                // keeps concurrent callers from creating two.
                MessageParser p = parser;
                if (p == null) {
                    synchronized (StateProto.class) {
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
