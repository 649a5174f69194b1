/*
 * Holds a backoff in milliseconds, an enabled flag, a source number and a bit field, and answers
 * ProtoMessage's numbered requests through dynamicMethod. The default instance is registered when
 * the class loads. The parser is created once, lazily, under the class lock.
 */
package unnamed;

public final class RetryPolicy2 extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final RetryPolicy2 DEFAULT_INSTANCE;
    public int backoffMillis;
    public boolean enabled;
    public int bitField0;
    public int source;

    static {
        DEFAULT_INSTANCE = new RetryPolicy2();
        ProtoMessage.registerDefaultInstance(RetryPolicy2.class, RetryPolicy2.DEFAULT_INSTANCE);
    }

    /**
     * Private and empty, so every field starts at zero or false.
     */
    private RetryPolicy2() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                // The only validator in this descriptor, from ProbeCauseFilter, sits at index 2.
                objects[2] = ProbeCauseFilter.VALIDATOR_14;
                objects[3] = "";
                objects[4] = "";
                return newMessageInfo(RetryPolicy2.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new RetryPolicy2();
            }
            case 4: {
                return new MessageBuilder(RetryPolicy2.DEFAULT_INSTANCE);
            }
            case 5: {
                return RetryPolicy2.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // This fast path takes no lock; only the earliest requests can find the field
                // null.
                if ((parser = RetryPolicy2.PARSER) == null) {
                    synchronized (RetryPolicy2.class) {
                        if ((parser = RetryPolicy2.PARSER) == null) {
                            parser = (RetryPolicy2.PARSER = new DefaultMessageParser(RetryPolicy2.DEFAULT_INSTANCE));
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
