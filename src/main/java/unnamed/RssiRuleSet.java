/*
 * Message pairing one DataPlaneRange, held as rssiCondition, with a list of items and a bit field;
 * Condition2 lists it among its nested message classes.
 */
package unnamed;

public final class RssiRuleSet extends ProtoMessage implements ProtoMessageMarker {
    public static final RssiRuleSet DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public DataPlaneRange rssiCondition;
    public ProtoList items;
    public int bitField0;

    static {
        // Sitting above the constructor has no effect on order: this block runs at class
        // initialization and builds the default instance through the private constructor.
        ProtoMessage.registerDefaultInstance(RssiRuleSet.class, DEFAULT_INSTANCE = new RssiRuleSet());
    }

    private RssiRuleSet() {
        // New and default instances start with the shared empty list instead of null.
        this.items = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", "", DataPlaneRange.class};
                yield newMessageInfo(RssiRuleSet.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new RssiRuleSet();
            case 4 -> new MessageBuilder(RssiRuleSet.DEFAULT_INSTANCE);
            case 5 -> RssiRuleSet.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = RssiRuleSet.PARSER) == null) {
                    synchronized (RssiRuleSet.class) {
                        if ((parser = RssiRuleSet.PARSER) == null) {
                            parser = new DefaultMessageParser(RssiRuleSet.DEFAULT_INSTANCE);
                            RssiRuleSet.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }
}
