/*
 * Holds a ConditionSet, a list of conditions and an int, with dynamicMethod answering every
 * message hook by selector. Its layout info is unusual among these types in passing
 * NetworkStatus.class in the info array, next to the string entries. The other cases return a
 * fresh instance, a builder, the default instance, or a parser built once under the class lock.
 */
package unnamed;

public final class ConditionList extends ProtoMessage implements ProtoMessageMarker {
    public static final ConditionList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ConditionSet conditionSet;
    public ProtoList conditions;
    public int valueD;
    public int bitField0;

    private ConditionList() {
        // The list starts as the shared ProtoLists.EMPTY rather than null, so a new instance reads
        // as having no conditions.
        this.conditions = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Selectors are shifted down by one, so n of 6 returns the default instance.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", NetworkStatus.class, "", ""};
                return this.newMessageInfo(ConditionList.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new ConditionList();
            }
            case 4: {
                return new MessageBuilder(ConditionList.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConditionList.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked creation: the fast path skips the lock when the volatile field is
                // set, and the recheck inside the lock keeps a single parser.
                final MessageParser parser = ConditionList.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (ConditionList.class) {
                    MessageParser parser2;
                    if ((parser2 = ConditionList.PARSER) == null) {
                        parser2 = new DefaultMessageParser(ConditionList.DEFAULT_INSTANCE);
                        ConditionList.PARSER = parser2;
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
        // The instance built here is both the stored default and the one passed to
        // registerDefaultInstance.
        registerDefaultInstance(ConditionList.class, DEFAULT_INSTANCE = new ConditionList());
    }
}
