/*
 * Message type with public fields for device info, timings, counts, mode, metadata, stage and
 * name, whose behavior is selected in dynamicMethod by an integer code. The static block creates
 * DEFAULT_INSTANCE and registers it for the class. Because the constructor is private, new
 * instances come only from that block and from dynamicMethod.
 */
package unnamed;

public final class PrimesStatsMessage extends ProtoMessage implements ProtoMessageMarker {
    public int bitField;
    public Payload deviceInfo;
    public long durationMs;
    public long sampleCount;
    public long startTime;
    public long endTime;
    public int mode;
    public FlagMessage metadata;
    public int stage;
    /**
     * Starts at 2 until the default branch of dynamicMethod sets it to 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    public String name = "";
    public static final PrimesStatsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        final PrimesStatsMessage primesStatsMessage = new PrimesStatsMessage();
        DEFAULT_INSTANCE = primesStatsMessage;
        registerDefaultInstance(PrimesStatsMessage.class, primesStatsMessage);
    }

    private PrimesStatsMessage() {
    }

    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // After subtracting 1: code 1 returns the memoized flag, 3 message info, 4 a new instance,
        // 5 a builder, 6 the default instance and 7 the shared parser; every other code, including
        // 2, stores 1 if arg is non-null and 0 otherwise.
        switch (methodToInvoke - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2: {
                final Object[] members = {"", "", "", "", "", "", "", "", "", ""};
                final Object newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, "", members);
                return newMessageInfo;
            }
            case 3:
                return new PrimesStatsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser msgP = parser;
                // Lazily creates one parser using double-checked locking on the class and the
                // volatile field.
                if (msgP == null) {
                    synchronized (PrimesStatsMessage.class) {
                        msgP = parser;
                        if (msgP == null) {
                            msgP = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = msgP;
                        }
                    }
                }
                return msgP;
            default:
                int i;
                if (arg == null) {
                    i = 0;
                } else {
                    i = 1;
                }
                memoizedIsInitialized = (byte) i;
                return null;
        }
    }
}
