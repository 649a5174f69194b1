/*
 * Wraps a single list of conditions, with message hooks dispatched through dynamicMethod. Its info
 * array pairs one string entry with NumberValidator.VALIDATOR_7, and the other cases give a new
 * instance, a builder, the default instance or a shared parser.
 */
package unnamed;

public final class ConditionSet extends ProtoMessage implements ProtoMessageMarker {
    public static final ConditionSet DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList conditions;

    private ConditionSet() {
        // The list begins as the shared ProtoLists.EMPTY, so callers see an empty list instead of
        // null on a new instance.
        this.conditions = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // With n minus one as the selector, n of 4 creates a new ConditionSet and any unlisted
        // value returns null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", NumberValidator.VALIDATOR_7};
                return this.newMessageInfo(ConditionSet.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new ConditionSet();
            }
            case 4: {
                return new MessageBuilder(ConditionSet.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConditionSet.DEFAULT_INSTANCE;
            }
            case 6: {
                // The volatile read plus the locked recheck let only the first caller build the
                // parser; every caller after that gets the stored one.
                final MessageParser parser = ConditionSet.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ConditionSet.class) {
                    MessageParser parser2;
                    if ((parser2 = ConditionSet.PARSER) == null) {
                        parser2 = new DefaultMessageParser(ConditionSet.DEFAULT_INSTANCE);
                        ConditionSet.PARSER = parser2;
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
        // Registering the default instance in the static block makes it available before any
        // dynamicMethod call can need it.
        registerDefaultInstance(ConditionSet.class, DEFAULT_INSTANCE = new ConditionSet());
    }
}
