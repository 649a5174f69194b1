/*
 * Holds a retry setting: a presence bit field, several int timing values and boolean switches.
 * Unlike most types here, some fields have non-zero starting values. The message-info array has
 * six entries, matching the six fields declared above the static block. The shared default
 * instance and the numbered dispatch method follow the same pattern as the other message types.
 */
package unnamed;

public final class RetryPolicy3 extends ProtoMessage implements ProtoMessageMarker {
    public static final RetryPolicy3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public boolean flag;
    public int initialDelayMs;
    public int maxDelayMs;
    public int delayMs;
    public boolean enabled;

    static {
        DEFAULT_INSTANCE = new RetryPolicy3();
        ProtoMessage.registerDefaultInstance(RetryPolicy3.class, DEFAULT_INSTANCE);
    }
    /**
     * Declared after the static block, yet these still start at zero or false in the default
     * instance, because default values apply during construction.
     */
    public int attempts;
    public int timeoutMs;
    public boolean jitter;

    private RetryPolicy3() {
        // Four fields start non-zero: 20000, 3600000, 15000 and true. So both a fresh instance and
        // the default instance report these values rather than zero or false.
        this.initialDelayMs = 20000;
        this.maxDelayMs = 3600000;
        this.delayMs = 15000;
        this.enabled = true;
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(RetryPolicy3.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "" });
            }
            case 3: {
                return new RetryPolicy3();
            }
            case 4: {
                return new MessageBuilder(RetryPolicy3.DEFAULT_INSTANCE);
            }
            case 5: {
                return RetryPolicy3.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The parser is created on the first request only. The lock and recheck make
                // racing callers share it.
                if ((parser = RetryPolicy3.PARSER) == null) {
                    synchronized (RetryPolicy3.class) {
                        if ((parser = RetryPolicy3.PARSER) == null) {
                            parser = new DefaultMessageParser(RetryPolicy3.DEFAULT_INSTANCE);
                            RetryPolicy3.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
