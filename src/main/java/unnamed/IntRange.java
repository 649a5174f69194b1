/*
 * Two-int message holding a lower and an upper bound; RangedCondition keeps one as its range
 * field.
 */
package unnamed;

public final class IntRange extends ProtoMessage implements ProtoMessageMarker {
    public static final IntRange DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int lowerBound;
    public int upperBound;

    private IntRange() {

    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Maps the base class's operation codes as follows: 1 gives the byte 1, 3 the field
        // layout, 4 a fresh instance, 5 a builder on the default instance, 6 the default instance
        // itself and 7 the shared parser. Any other code returns null.
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", ""};
                yield newMessageInfo(IntRange.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new IntRange();
            case 4 -> new MessageBuilder(IntRange.DEFAULT_INSTANCE);
            case 5 -> IntRange.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = IntRange.PARSER) == null) {
                    synchronized (IntRange.class) {
                        if ((parser = IntRange.PARSER) == null) {
                            parser = new DefaultMessageParser(IntRange.DEFAULT_INSTANCE);
                            IntRange.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        ProtoMessage.registerDefaultInstance(IntRange.class, DEFAULT_INSTANCE = new IntRange());
    }
}
