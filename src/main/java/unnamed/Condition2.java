/*
 * Condition message with an Object condition field paired with an int case number, next to
 * threshold, negated and conditionType fields. Its field info names BoundedFlag,
 * ThresholdCondition, DataPlaneRange, RssiRuleSet, ToggleFlag, ConditionPair and Rule.
 * ConditionPair and Rule in turn refer back to Condition2, so conditions can nest inside each
 * other to any depth.
 */
package unnamed;

public final class Condition2 extends ProtoMessage implements ProtoMessageMarker {
    public static final Condition2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int conditionCaseNumber;
    public Object condition;
    public int threshold;
    public boolean negated;
    public int conditionType;

    private Condition2() {

    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", "", "", BoundedFlag.class, ThresholdCondition.class, DataPlaneRange.class, RssiRuleSet.class, ToggleFlag.class, ConditionPair.class, "", Rule.class};
                yield newMessageInfo(Condition2.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new Condition2();
            case 4 -> new MessageBuilder(Condition2.DEFAULT_INSTANCE);
            case 5 -> Condition2.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                // Reading the volatile field twice, the second time under the class lock, lets
                // only one thread create the parser, while later calls return it without locking.
                if ((parser = Condition2.PARSER) == null) {
                    synchronized (Condition2.class) {
                        if ((parser = Condition2.PARSER) == null) {
                            parser = new DefaultMessageParser(Condition2.DEFAULT_INSTANCE);
                            Condition2.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        ProtoMessage.registerDefaultInstance(Condition2.class, DEFAULT_INSTANCE = new Condition2());
    }
}
