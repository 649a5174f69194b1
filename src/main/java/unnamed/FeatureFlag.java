/*
 * Carries one enabled flag plus its bit field and answers ProtoMessage's integer-coded requests in
 * dynamicMethod. The default instance is created and registered at class load. The parser is
 * created once, on first request, and shared afterwards.
 */
package unnamed;

public final class FeatureFlag extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final FeatureFlag DEFAULT_INSTANCE;
    public int bitField0_;
    public boolean enabled_;

    static {
        DEFAULT_INSTANCE = new FeatureFlag();
        ProtoMessage.registerDefaultInstance(FeatureFlag.class, FeatureFlag.DEFAULT_INSTANCE);
    }

    /**
     * Private and empty; both fields start at their Java defaults, zero and false.
     */
    private FeatureFlag() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Codes 1 and 3 through 7 are handled after subtracting one; code 2 and anything outside
        // that range return null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[2];
                objects[0] = "";
                objects[1] = "";
                return newMessageInfo(FeatureFlag.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new FeatureFlag();
            }
            case 4: {
                return new MessageBuilder(FeatureFlag.DEFAULT_INSTANCE);
            }
            case 5: {
                return FeatureFlag.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = FeatureFlag.PARSER) == null) {
                    synchronized (FeatureFlag.class) {
                        if ((parser = FeatureFlag.PARSER) == null) {
                            // Runs at most once per class load, because it sits inside the second
                            // null check under the class lock.
                            parser = (FeatureFlag.PARSER = new DefaultMessageParser(FeatureFlag.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            default: {
                return null;
            }
        }
    }
}
