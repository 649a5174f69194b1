/*
 * Defines an extendable configuration message with retry, timeout, size and policy numbers, a
 * nested NetworkRequest2 and event fields. Unlike the plain messages, it stores its initialization
 * answer per instance. dynamicMethod returns memoizedIsInitialized for request 1, and its default
 * branch overwrites that byte with 0 or 1 depending on whether the second argument is null. The
 * other codes return schema info, new objects, a builder or the shared parser.
 */
package unnamed;

public final class ConfigRecord2 extends ExtendableMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ConfigRecord2 DEFAULT_INSTANCE = new ConfigRecord2();
    public int bitField0;
    public int retries;
    public int timeoutMs;
    public int maxSize;
    public int policy;
    public NetworkRequest2 request;
    // cached result of the initialization check
    private byte memoizedIsInitialized = 2;
    public int eventType;
    public int resultCode;
    public int severity;

    static {
        ProtoMessage.registerDefaultInstance(ConfigRecord2.class, DEFAULT_INSTANCE);
    }

    private ConfigRecord2() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                // Mixes three NumberValidator entries (3, 2 and 0) with one ProbeCauseFilter
                // validator in a ten-entry array.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", NumberValidator.VALIDATOR_3, "", NumberValidator.VALIDATOR_2, "", NumberValidator.VALIDATOR_0, "", ProbeCauseFilter.VALIDATOR_9, ""});
            case 3:
                return new ConfigRecord2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigRecord2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Request 2 and every code not listed land here. For example, a call with a
                // non-null obj stores 1, and a later request 1 then returns that 1.
                this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
