/*
 * Message type with an int lower bound and an inclusive flag, served entirely through
 * dynamicMethod. The base class calls that method with an operation code to get a new instance, a
 * builder, the shared default instance, the field layout or a lazily made parser. Condition2 names
 * it among its nested message classes.
 */
package unnamed;

public final class BoundedFlag extends ProtoMessage implements ProtoMessageMarker {
    public static final BoundedFlag DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int lowerBound;
    public boolean inclusive;

    private BoundedFlag() {

    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // The switch works on n - 1, so an n of 1 yields the byte 1 and an n of 7 yields the
        // parser. An n of 2, or any code past 7, falls to null.
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", ""};
                yield newMessageInfo(BoundedFlag.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new BoundedFlag();
            case 4 -> new MessageBuilder(BoundedFlag.DEFAULT_INSTANCE);
            case 5 -> BoundedFlag.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = BoundedFlag.PARSER) == null) {
                    synchronized (BoundedFlag.class) {
                        if ((parser = BoundedFlag.PARSER) == null) {
                            parser = new DefaultMessageParser(BoundedFlag.DEFAULT_INSTANCE);
                            BoundedFlag.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        ProtoMessage.registerDefaultInstance(BoundedFlag.class, DEFAULT_INSTANCE = new BoundedFlag());
    }
}
