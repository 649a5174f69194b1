/*
 * Single-boolean message holding an enabled flag, which Rule keeps as its flag field. Instances, a
 * builder, the default instance, the layout and a parser are reached only through dynamicMethod,
 * keyed by an operation code.
 */
package unnamed;

public final class EnabledFlag extends ProtoMessage implements ProtoMessageMarker {
    public static final EnabledFlag DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public boolean enabled;

    private EnabledFlag() {

    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{""};
                yield newMessageInfo(EnabledFlag.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new EnabledFlag();
            case 4 -> new MessageBuilder(EnabledFlag.DEFAULT_INSTANCE);
            case 5 -> EnabledFlag.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                // PARSER starts null and is filled on the first request with n of 7. The volatile
                // read outside the lock and the recheck inside it keep two threads from each
                // creating a parser.
                if ((parser = EnabledFlag.PARSER) == null) {
                    synchronized (EnabledFlag.class) {
                        if ((parser = EnabledFlag.PARSER) == null) {
                            parser = new DefaultMessageParser(EnabledFlag.DEFAULT_INSTANCE);
                            EnabledFlag.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        ProtoMessage.registerDefaultInstance(EnabledFlag.class, DEFAULT_INSTANCE = new EnabledFlag());
    }
}
