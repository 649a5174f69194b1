/*
 * Holds six long counters, a Signal and an int bit field, with every message hook dispatched by
 * dynamicMethod. Layout info is built from an eight-entry array together with the default
 * instance. The other cases return a constant initialized flag, a new instance, a builder, the
 * default instance, or a parser created once.
 */
package unnamed;

public final class NetworkCounters extends ProtoMessage implements ProtoMessageMarker {
    public static final NetworkCounters DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public long valueF;
    public long valueE;
    public long valueD;
    public long valueG;
    public long valueC;
    public long valueB;
    public Signal signal;
    public int bitField0;

    private NetworkCounters() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // The switch uses n minus one, so n of 3 yields the layout info and n of 2 yields null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", "", "", "", "", "", ""};
                return this.newMessageInfo(NetworkCounters.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new NetworkCounters();
            }
            case 4: {
                return new MessageBuilder(NetworkCounters.DEFAULT_INSTANCE);
            }
            case 5: {
                return NetworkCounters.DEFAULT_INSTANCE;
            }
            case 6: {
                // The lock-free read returns an already published parser; only the first callers
                // take the class lock.
                final MessageParser parser = NetworkCounters.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (NetworkCounters.class) {
                    MessageParser parser2;
                    // The recheck inside the lock makes sure exactly one DefaultMessageParser is
                    // stored, even if several threads arrive together.
                    if ((parser2 = NetworkCounters.PARSER) == null) {
                        parser2 = new DefaultMessageParser(NetworkCounters.DEFAULT_INSTANCE);
                        NetworkCounters.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                return null;
            }
        }
    }

    static {
        // The default instance created here is the same object the parser is built around.
        registerDefaultInstance(NetworkCounters.class, DEFAULT_INSTANCE = new NetworkCounters());
    }
}
