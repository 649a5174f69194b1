/*
 * Single-int message carrying thresholdKbps; Condition2 lists it among its nested message classes.
 * All behaviour goes through dynamicMethod, which returns an instance, a builder, the default
 * instance, the layout or a parser for the code it is given.
 */
package unnamed;

public final class ThresholdCondition extends ProtoMessage implements ProtoMessageMarker {
    public static final ThresholdCondition DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int thresholdKbps;

    private ThresholdCondition() {

    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // With an n of 4, each call returns a distinct empty object, whereas an n of 6 always
        // returns the one shared default instance.
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{""};
                yield newMessageInfo(ThresholdCondition.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new ThresholdCondition();
            case 4 -> new MessageBuilder(ThresholdCondition.DEFAULT_INSTANCE);
            case 5 -> ThresholdCondition.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = ThresholdCondition.PARSER) == null) {
                    synchronized (ThresholdCondition.class) {
                        if ((parser = ThresholdCondition.PARSER) == null) {
                            parser = new DefaultMessageParser(ThresholdCondition.DEFAULT_INSTANCE);
                            ThresholdCondition.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        ProtoMessage.registerDefaultInstance(ThresholdCondition.class, DEFAULT_INSTANCE = new ThresholdCondition());
    }
}
