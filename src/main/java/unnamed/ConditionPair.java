/*
 * Message holding two Condition2 values, first and second, so that one condition can combine two
 * sub-conditions. Condition2 lists ConditionPair among its nested classes, which makes the
 * structure recursive. Like the other messages, it answers the base class's operation codes
 * through dynamicMethod.
 */
package unnamed;

public final class ConditionPair extends ProtoMessage implements ProtoMessageMarker {
    public static final ConditionPair DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public Condition2 first;
    public Condition2 second;

    /**
     * Private, so inside this class new objects come only from the static initializer and from
     * dynamicMethod with n of 4.
     */
    private ConditionPair() {

    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", ""};
                yield newMessageInfo(ConditionPair.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new ConditionPair();
            case 4 -> new MessageBuilder(ConditionPair.DEFAULT_INSTANCE);
            case 5 -> ConditionPair.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = ConditionPair.PARSER) == null) {
                    synchronized (ConditionPair.class) {
                        if ((parser = ConditionPair.PARSER) == null) {
                            parser = new DefaultMessageParser(ConditionPair.DEFAULT_INSTANCE);
                            ConditionPair.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        ProtoMessage.registerDefaultInstance(ConditionPair.class, DEFAULT_INSTANCE = new ConditionPair());
    }
}
