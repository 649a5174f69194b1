/*
 * Keeps a timestamp, a sequence, a status and a bit field in private fields, and answers its
 * ProtoMessage base by mode number in dynamicMethod. Like AppState, it stores a memoized byte that
 * mode 1 reads and that mode 2 or an unknown mode writes. The static block builds and registers
 * the single default instance.
 */
package unnamed;

public final class Heartbeat extends ProtoMessage
        implements ProtoMessageMarker {
    public static final Heartbeat DEFAULT_INSTANCE;

    private long timestamp;
    private int sequence;
    private int status;
    private int bitField0;
    /**
     * The default branch never writes 2, so reading 2 through mode 1 means no writing call has
     * happened on this instance yet.
     */
    private byte memoizedIsInitialized = 2;

    private Heartbeat() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                return Byte.valueOf(memoizedIsInitialized);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        "", "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new Heartbeat();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Lock and re-check, so at most one parser is created even when threads race.
                    synchronized (Heartbeat.class) {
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
            default: {
                // Stores 0 when the handler is null and 1 otherwise; later mode 1 calls on this
                // instance read it back.
                memoizedIsInitialized =
                        handler == null ? (byte) 0 : 1;
                return null;
            }
        }
    }

    static {
        Heartbeat instance =
                new Heartbeat();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        Heartbeat.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
