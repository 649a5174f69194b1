/*
 * Message with a list of items, an Object value tagged by typeCaseNumber, a negated flag and an
 * EnabledFlag. Its field info names Condition2, and Condition2's field info names Rule, so rules
 * and conditions can contain each other.
 */
package unnamed;

public final class Rule extends ProtoMessage implements ProtoMessageMarker {
    public static final Rule DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList items;
    public Object value;
    public boolean negated;
    public EnabledFlag flag;
    public int typeCaseNumber;
    public int bitField0;

    static {
        ProtoMessage.registerDefaultInstance(Rule.class, DEFAULT_INSTANCE = new Rule());
    }

    private Rule() {
        // Setting 0 here changes nothing, since a new int field already holds 0, but it makes the
        // starting case explicit.
        this.typeCaseNumber = 0;
        // Items start as the shared empty list, so a new instance has an empty list rather than
        // null.
        this.items = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", "", "", Condition2.class, "", ""};
                yield newMessageInfo(Rule.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new Rule();
            case 4 -> new MessageBuilder(Rule.DEFAULT_INSTANCE);
            case 5 -> Rule.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = Rule.PARSER) == null) {
                    synchronized (Rule.class) {
                        if ((parser = Rule.PARSER) == null) {
                            parser = new DefaultMessageParser(Rule.DEFAULT_INSTANCE);
                            Rule.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }
}
