/*
 * Message holding a list of transport ints, which the ProtoMessage runtime handles through
 * dynamicMethod; the static block builds and registers the default instance when the class loads,
 * and every new instance starts with ProtoIntList.EMPTY.
 */
package unnamed;

/** A cached wormhole rule for tethering: the transports it allows. */
public final class WormholeDunProto extends ProtoMessage implements ProtoMessageMarker {
    public static final WormholeDunProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoIntList transports;

    static {
        DEFAULT_INSTANCE = new WormholeDunProto();
        ProtoMessage.registerDefaultInstance(WormholeDunProto.class, DEFAULT_INSTANCE);
    }

    private WormholeDunProto() {
        // Starting from the shared EMPTY list means a fresh or default message reads as having no
        // transports rather than a null list.
        transports = ProtoIntList.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new WormholeDunProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Double-checked locking on the volatile PARSER: the second read under the class
                // lock keeps two threads that both saw null from each making a parser.
                if (parser == null) {
                    synchronized (WormholeDunProto.class) {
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
