/*
 * Holds a profile of ints, two strings and one ProtoList as public fields, and answers its
 * ProtoMessage base by mode number in dynamicMethod. Its field table carries two ProbeCauseFilter
 * validators, VALIDATOR_18 and VALIDATOR_5, and one EnumVerifiers verifier. The static block
 * builds and registers the single default instance, and the parser is built lazily from it.
 */
package unnamed;

public final class DeviceProfile extends ProtoMessage
        implements ProtoMessageMarker {
    public static final DeviceProfile DEFAULT_INSTANCE;

    public int port;
    /**
     * Both string fields start as empty strings rather than null, so readers of a fresh instance
     * need no null check.
     */
    public String hostName = "";
    public ProtoList payload;
    public int mode;
    public int flags;
    public int code;
    public String version = "";
    /** The backoff level number of the session. */
    public int level;
    public int bitField0;

    private DeviceProfile() {
        // The list starts as the shared empty list, so payload is never null on a fresh instance.
        payload = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        ProbeCauseFilter.
                                VALIDATOR_18,
                        "",
                        EnumVerifiers.DEVICE_PROFILE_VERIFIER, "",
                        "", "",
                        ProbeCauseFilter.
                                VALIDATOR_5,
                        "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new DeviceProfile();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // The parser is built on the first mode 7 call only, under the class lock, and
                    // reused by every call after.
                    synchronized (DeviceProfile.class) {
                        parser = PARSER;

                        if (parser == null) {
                            parser =
                                    new DefaultMessageParser(
                                            DEFAULT_INSTANCE);
                            PARSER =
                                    parser;
                        }
                    }
                }

                return parser;
            }
            default:
                // Mode 2 and unknown modes return null without touching any field.
                return null;
        }
    }

    static {
        DeviceProfile instance =
                new DeviceProfile();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        DeviceProfile.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
