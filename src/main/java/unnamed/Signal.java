/*
 * Holds a signal name, a long value and an int bit field, with every message hook answered by
 * dynamicMethod. The cases return a constant initialized flag, layout info from a three-entry
 * array, a new instance, a builder, the default instance, or a parser created once.
 */
package unnamed;

public final class Signal extends ProtoMessage implements ProtoMessageMarker {
    public static final Signal DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public String signalName;
    public long valueB;
    public int bitField0;

    private Signal() {
        // signalName starts empty instead of null, so readers of a new instance get a usable
        // string.
        this.signalName = "";
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // The switch is on n minus one, so n of 4 returns a new Signal.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", ""};
                return this.newMessageInfo(Signal.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new Signal();
            }
            case 4: {
                return new MessageBuilder(Signal.DEFAULT_INSTANCE);
            }
            case 5: {
                return Signal.DEFAULT_INSTANCE;
            }
            case 6: {
                // A fast path without locking, relying on the volatile write made when the parser
                // was first stored.
                final MessageParser parser = Signal.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (Signal.class) {
                    MessageParser parser2;
                    // Only the thread that still finds null under the lock creates and publishes
                    // the parser.
                    if ((parser2 = Signal.PARSER) == null) {
                        parser2 = new DefaultMessageParser(Signal.DEFAULT_INSTANCE);
                        Signal.PARSER = parser2;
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
        // The default instance is created and registered when the class is first initialized.
        registerDefaultInstance(Signal.class, DEFAULT_INSTANCE = new Signal());
    }
}
