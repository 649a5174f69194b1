package unnamed;

public final class DeviceInfo extends djr implements dkz {
    private static volatile dlf PARSER;
    public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
    public int bitField0;
    public int rank;
    public int count;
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
        djr.A(DeviceInfo.class, DEFAULT_INSTANCE);
    }

    private DeviceInfo() {
    }

    @Override
    protected final Object a(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return x(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldValidators.VALIDATOR_14, "", ProbeCauseFilter.VALIDATOR_7, "", "", ProbeCauseFilter.VALIDATOR_5, "", "", "", "", ProbeCauseFilter.VALIDATOR_1, "", ProbeCauseFilter.VALIDATOR_1, "", FieldValidators.VALIDATOR_17, "", "", "", ProbeCauseFilter.VALIDATOR_4, ""});
            case 3:
                return new DeviceInfo();
            case 4:
                return new djm(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                dlf parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new djn(DEFAULT_INSTANCE);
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
