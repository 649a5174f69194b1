/*
 * Holds a Signal, an int type and an int bit field, with all message hooks dispatched through
 * dynamicMethod by selector. The cases return a constant initialized flag, field layout info built
 * from the default instance, a new instance, a builder, the default instance itself, or a lazily
 * created shared parser.
 */
package unnamed;

public final class Condition3 extends ProtoMessage implements ProtoMessageMarker {
    public static final Condition3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public Signal signal;
    public int type;
    public int bitField0;

    private Condition3() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // The selector is lowered by one first, so n of 1 returns the flag and n of 2 gets null
        // from the default case.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", ""};
                return this.newMessageInfo(Condition3.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new Condition3();
            }
            case 4: {
                return new MessageBuilder(Condition3.DEFAULT_INSTANCE);
            }
            case 5: {
                return Condition3.DEFAULT_INSTANCE;
            }
            case 6: {
                // A non-null volatile read returns at once; otherwise the class lock is taken and
                // the field checked again, so only one parser is ever stored.
                final MessageParser parser = Condition3.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (Condition3.class) {
                    MessageParser parser2;
                    if ((parser2 = Condition3.PARSER) == null) {
                        parser2 = new DefaultMessageParser(Condition3.DEFAULT_INSTANCE);
                        Condition3.PARSER = parser2;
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
        // The static initializer creates the single default instance and registers it under this
        // class, which case 5 later returns.
        registerDefaultInstance(Condition3.class, DEFAULT_INSTANCE = new Condition3());
    }
}
