/*
 * Message with a flags int and start and end times, on the ProtoMessage base. The static block
 * registers the default instance, and dynamicMethod answers the base class's numbered requests.
 */
package unnamed;

public final class TimingProto extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser parser;
    public static final TimingProto DEFAULT_INSTANCE = new TimingProto();
    public int flags;
    public long startTime;
    public long endTime;
    
    static {
        ProtoMessage.registerDefaultInstance(TimingProto.class, DEFAULT_INSTANCE);
    }

    /**
     * All fields keep their Java defaults, which are zero.
     */
    private TimingProto() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Labels are the request number minus one; 2 and any number not listed return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // Like RecordProto's, this layout has no class references.
                Object[] objectsToCheck = {
                    "", "", ""
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objectsToCheck);
            }
            case 3:
                return new TimingProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is created lazily once, with double-checked locking on the class.
                MessageParser p = parser;
                if (p == null) {
                    synchronized (TimingProto.class) {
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
