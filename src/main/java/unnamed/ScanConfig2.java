/*
 * Holds a timeout, a retry count, a label and an enabled flag as public fields, and answers its
 * ProtoMessage base by mode number in dynamicMethod. AppState keeps one of these as scanConfig.
 * The table carries EnumVerifiers.SCAN_CONFIG_VERIFIER among its strings. The static block builds
 * and registers the default instance.
 */
package unnamed;

public final class ScanConfig2 extends ProtoMessage
        implements ProtoMessageMarker {
    public static final ScanConfig2 DEFAULT_INSTANCE;

    public int timeoutMillis;
    public int retryCount;
    /**
     * Starts empty rather than null, so label is safe to read on a fresh instance.
     */
    public String label = "";
    public boolean enabled;

    private ScanConfig2() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Constant 1, as the class keeps no memoized byte.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        EnumVerifiers.SCAN_CONFIG_VERIFIER, "",
                        "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new ScanConfig2();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Lock and second read, so only one parser is made and then reused.
                    synchronized (ScanConfig2.class) {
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
                // Mode 2 and any unknown mode return null.
                return null;
        }
    }

    static {
        ScanConfig2 instance =
                new ScanConfig2();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        ScanConfig2.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
