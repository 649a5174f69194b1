/*
 * Message with two lists, terms and conditions, a dataPlaneCaseNumber, a cached size, an IntRange
 * range and a bit field; its field info names Condition2 twice.
 */
package unnamed;

public final class RangedCondition extends ProtoMessage implements ProtoMessageMarker {
    public static final RangedCondition DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList terms;
    public ProtoList conditions;
    public int dataPlaneCaseNumber;
    private int cachedSize;
    public IntRange range;
    public int bitField0;

    private RangedCondition() {
        // Both lists start as the same shared ProtoLists.EMPTY object, so a new or default
        // instance has empty terms and conditions rather than null ones.
        this.conditions = this.terms = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", "", Condition2.class, "", Condition2.class, "", ""};
                yield newMessageInfo(RangedCondition.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new RangedCondition();
            case 4 -> new MessageBuilder(RangedCondition.DEFAULT_INSTANCE);
            case 5 -> RangedCondition.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = RangedCondition.PARSER) == null) {
                    synchronized (RangedCondition.class) {
                        if ((parser = RangedCondition.PARSER) == null) {
                            parser = new DefaultMessageParser(RangedCondition.DEFAULT_INSTANCE);
                            RangedCondition.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        // Class initialization runs the constructor once for the default instance, so that
        // instance also starts with the shared empty lists.
        ProtoMessage.registerDefaultInstance(RangedCondition.class, DEFAULT_INSTANCE = new RangedCondition());
    }
}
