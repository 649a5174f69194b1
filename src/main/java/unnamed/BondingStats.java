/*
 * A message type with one ConnectivityEvent and a bit field; the class builds and registers its
 * single DEFAULT_INSTANCE while loading, before dynamicMethod can be called.
 */
package unnamed;

/** Per-network bonding statistics: the latest connectivity event of the network. */
public final class BondingStats extends ProtoMessage implements ProtoMessageMarker {
    public static final BondingStats DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public ConnectivityEvent connectivityEvent;

    static {
        DEFAULT_INSTANCE = new BondingStats();
        ProtoMessage.registerDefaultInstance(BondingStats.class, DEFAULT_INSTANCE);
    }

    private BondingStats() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Switching on method - 1 maps 1 to the byte 1, and 3 through 7 to message info, a new
        // instance, a builder, the default instance and the parser; other numbers return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new BondingStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile field is read, then rechecked under the class lock, so only one
                // parser is made and every thread sees it fully built.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (BondingStats.class) {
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
