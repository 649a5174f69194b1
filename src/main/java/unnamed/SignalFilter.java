/*
 * Holds two ints, a Signal and an int bit field, with every message hook handled by dynamicMethod.
 * Layout info comes from a four-entry array together with the default instance. The other cases
 * give an initialized flag, a new instance, a builder, the default instance, or a single shared
 * parser.
 */
package unnamed;

public final class SignalFilter extends ProtoMessage implements ProtoMessageMarker {
    public static final SignalFilter DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int valueC;
    public Signal signal;
    public int valueB;
    public int bitField0;

    private SignalFilter() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // With n minus one as the key, n of 5 returns a builder and n of 2 returns null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", "", ""};
                return this.newMessageInfo(SignalFilter.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new SignalFilter();
            }
            case 4: {
                return new MessageBuilder(SignalFilter.DEFAULT_INSTANCE);
            }
            case 5: {
                return SignalFilter.DEFAULT_INSTANCE;
            }
            case 6: {
                // A published parser is returned straight away, so the lock is taken only during
                // first creation.
                final MessageParser parser = SignalFilter.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (SignalFilter.class) {
                    MessageParser parser2;
                    // Rechecking inside the synchronized block stops two racing threads from
                    // storing two parsers.
                    if ((parser2 = SignalFilter.PARSER) == null) {
                        parser2 = new DefaultMessageParser(SignalFilter.DEFAULT_INSTANCE);
                        SignalFilter.PARSER = parser2;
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
        // The registered default is the same instance returned by case 5 and wrapped by the
        // parser.
        registerDefaultInstance(SignalFilter.class, DEFAULT_INSTANCE = new SignalFilter());
    }
}
