/*
 * Describes a device record: model and OS version strings, integer measures such as rank, depth,
 * width, height and colour depth, a timestamp, an enabled flag and a code. The class initializer
 * registers the default instance. The single dispatch method produces schema info, instances, a
 * builder and a parser on request, and always reports the message as initialized.
 */
package unnamed;

public final class DeviceInfo extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
    public int bitField0;
    public int rank;
    public int count;
    /**
     * Both string fields start as empty strings, so a fresh or default instance holds no null
     * text.
     */
    public String model = "";
    public String osVersion = "";
    public int depth;
    public int level;
    public int limit;
    public int offset;
    public int width;
    public int height;
    public long timestamp;
    public int colorDepth;
    public boolean enabled;
    public int code;

    static {
        ProtoMessage.registerDefaultInstance(DeviceInfo.class, DEFAULT_INSTANCE);
    }

    private DeviceInfo() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The longest array in this set, with 22 entries. It interleaves seven
                // ProbeCauseFilter validators, and VALIDATOR_1 appears twice in a row of
                // alternating entries.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProbeCauseFilter.VALIDATOR_14, "", ProbeCauseFilter.VALIDATOR_7, "", "", ProbeCauseFilter.VALIDATOR_5, "", "", "", "", ProbeCauseFilter.VALIDATOR_1, "", ProbeCauseFilter.VALIDATOR_1, "", ProbeCauseFilter.VALIDATOR_17, "", "", "", ProbeCauseFilter.VALIDATOR_4, ""});
            case 3:
                return new DeviceInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Copies the volatile field into a local, so the common path costs a single
                // volatile read.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }
}
