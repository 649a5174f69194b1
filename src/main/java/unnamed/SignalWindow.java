/*
 * Holds a long, an int, a Signal and an int bit field, with all message hooks dispatched by
 * dynamicMethod. A four-entry array and the default instance give the layout info. The remaining
 * cases return a constant initialized flag, a new instance, a builder, the default instance or a
 * shared parser.
 */
package unnamed;

public final class SignalWindow extends ProtoMessage implements ProtoMessageMarker {
    public static final SignalWindow DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public long valueC;
    public Signal signal;
    public int valueB;
    public int bitField0;

    private SignalWindow() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Lowering the selector by one sends n of 6 to the default instance and unlisted values to
        // null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", "", ""};
                return this.newMessageInfo(SignalWindow.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new SignalWindow();
            }
            case 4: {
                return new MessageBuilder(SignalWindow.DEFAULT_INSTANCE);
            }
            case 5: {
                return SignalWindow.DEFAULT_INSTANCE;
            }
            case 6: {
                // Reading the volatile field once avoids the lock after the parser exists.
                final MessageParser parser = SignalWindow.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (SignalWindow.class) {
                    MessageParser parser2;
                    // A second check under the class lock keeps parser creation to a single
                    // instance.
                    if ((parser2 = SignalWindow.PARSER) == null) {
                        parser2 = new DefaultMessageParser(SignalWindow.DEFAULT_INSTANCE);
                        SignalWindow.PARSER = parser2;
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
        // The class's one default instance is stored and registered here.
        registerDefaultInstance(SignalWindow.class, DEFAULT_INSTANCE = new SignalWindow());
    }
}
