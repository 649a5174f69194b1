/*
 * A message type with one int field. The static block creates the shared default instance and
 * registers it with ProtoMessage, and dynamicMethod answers framework requests by number.
 */
package unnamed;

/** A metric about the metric system itself, such as its start-up. */
public final class PrimesStats extends ProtoMessage implements ProtoMessageMarker {
    public int eventCode;
    public static final PrimesStats DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        PrimesStats defaultInstance = new PrimesStats();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(PrimesStats.class, defaultInstance);
    }

    private PrimesStats() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Cases are keyed by method - 1: method 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder over the default, 6 the default itself and 7 the parser; 2 and any
        // other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new PrimesStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The parser is built lazily with double-checked locking on the volatile field, so
                // every caller shares one.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (PrimesStats.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            }
            default:
                return null;
        }
    }
}
