/*
 * Message with lowerBound, upperBound, sampleCount and sampleIntervalMillis ints, plus an Object
 * value tagged by an int valueCase. RssiRuleSet holds one as its rssiCondition, and Condition2
 * lists it among its nested message classes. Instances come from dynamicMethod, which the base
 * class calls by operation code.
 */
package unnamed;

public final class DataPlaneRange extends ProtoMessage implements ProtoMessageMarker {
    public static final DataPlaneRange DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public Object value;
    public int lowerBound;
    public int upperBound;
    public int sampleCount;
    public int sampleIntervalMillis;
    public int valueCase;

    private DataPlaneRange() {

    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        return switch (n - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                final Object[] fieldInfo = new Object[]{"", "", "", "", "", ""};
                yield newMessageInfo(DataPlaneRange.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3 -> new DataPlaneRange();
            case 4 -> new MessageBuilder(DataPlaneRange.DEFAULT_INSTANCE);
            case 5 -> DataPlaneRange.DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser;
                if ((parser = DataPlaneRange.PARSER) == null) {
                    synchronized (DataPlaneRange.class) {
                        if ((parser = DataPlaneRange.PARSER) == null) {
                            parser = new DefaultMessageParser(DataPlaneRange.DEFAULT_INSTANCE);
                            DataPlaneRange.PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> null;
        };
    }

    static {
        // The default instance is made and handed to the base class once, at class initialization;
        // the dynamicMethod branches for n of 3, 5, 6 and 7 all refer back to it.
        ProtoMessage.registerDefaultInstance(DataPlaneRange.class, DEFAULT_INSTANCE = new DataPlaneRange());
    }
}
