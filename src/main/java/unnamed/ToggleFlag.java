/*
 * Single-boolean message holding an enabled flag, with the same shape as EnabledFlag; Condition2
 * lists it among its nested message classes. Instances, a builder, the default instance, the
 * layout and a parser are all obtained through dynamicMethod.
 */
package unnamed;

public final class ToggleFlag extends ProtoMessage implements ProtoMessageMarker {
    public static final ToggleFlag DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public boolean enabled;

    private ToggleFlag() {

    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{""};
                yield newMessageInfo(ToggleFlag.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new ToggleFlag();
            case 4 -> new MessageBuilder(ToggleFlag.DEFAULT_INSTANCE);
            case 5 -> ToggleFlag.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = ToggleFlag.PARSER) == null) {
                    // Locking on the class object serializes the first creation of the parser;
                    // after that, the unsynchronized volatile read returns the stored parser at
                    // once.
                    synchronized (ToggleFlag.class) {
                        if ((parser = ToggleFlag.PARSER) == null) {
                            parser = new DefaultMessageParser(ToggleFlag.DEFAULT_INSTANCE);
                            ToggleFlag.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        ProtoMessage.registerDefaultInstance(ToggleFlag.class, DEFAULT_INSTANCE = new ToggleFlag());
    }
}
