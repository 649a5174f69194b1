/*
 * Holds one battery reading in eleven public fields, counting the bit field, and serves
 * ProtoMessage through dynamicMethod. dynamicMethod hands out the shared default instance, fresh
 * instances, builders, a message-info descriptor and one lazily created parser. The default
 * instance is built and registered when the class loads, before any call can reach dynamicMethod.
 * Callers pick an operation by an integer code, and codes with no case yield null.
 */
package unnamed;

public final class BatteryState extends ProtoMessage implements ProtoMessageMarker {
    /**
     * Volatile, so a parser written inside the synchronized block in dynamicMethod is seen fully
     * built by threads that read it without the lock.
     */
    private static volatile MessageParser PARSER;
    public static final BatteryState DEFAULT_INSTANCE;
    public long capacity;
    public boolean charging;
    public long cycleCount;
    public int health;
    public int bitField0;
    public boolean plugged;
    public boolean present;
    public int status;
    public long uploadTime;
    public long timestamp;
    public long voltage;

    static {
        DEFAULT_INSTANCE = new BatteryState();
        ProtoMessage.registerDefaultInstance(BatteryState.class, BatteryState.DEFAULT_INSTANCE);
    }

    private BatteryState() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Codes are shifted down by one, so code 1 maps to case 0 and code 7 to case 6; code 2
        // lands in default and returns null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[12];
                objects[0] = "";
                objects[1] = "";
                objects[2] = ProbeCauseFilter.VALIDATOR_4;
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                objects[7] = "";
                objects[8] = "";
                objects[9] = "";
                objects[10] = "";
                objects[11] = "";
                return newMessageInfo(BatteryState.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new BatteryState();
            }
            case 4: {
                return new MessageBuilder(BatteryState.DEFAULT_INSTANCE);
            }
            case 5: {
                return BatteryState.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = BatteryState.PARSER) == null) {
                    synchronized (BatteryState.class) {
                        if ((parser = BatteryState.PARSER) == null) {
                            parser = (BatteryState.PARSER = new DefaultMessageParser(BatteryState.DEFAULT_INSTANCE));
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
