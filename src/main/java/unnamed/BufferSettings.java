/*
 * Holds nine int and boolean settings as public fields and serves its ProtoMessage base through
 * dynamicMethod by mode number. The static block builds and registers the one default instance,
 * from which modes 3, 5, 6 and 7 work. The parser is made only on the first mode 7 call.
 */
package unnamed;

public final class BufferSettings extends ProtoMessage
        implements ProtoMessageMarker {
    public static final BufferSettings DEFAULT_INSTANCE;

    public int chunkSize;
    public boolean compressed;
    public int maxBuffers;
    public int capacity;
    public int limit;
    public int bitField0;
    public int mode;
    public int appId;
    public int schemaVersion;

    private BufferSettings() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // This class has no memoized byte, so mode 1 always answers 1 and nothing a caller
                // does can change that.
                return Byte.valueOf((byte) 1);
            case 2: {
                // The table holds one verifier, EnumVerifiers.BUFFER_VERIFIER, among its strings.
                Object[] fields = new Object[]{
                        "", "",
                        "", EnumVerifiers.BUFFER_VERIFIER,
                        "", "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                return new BufferSettings();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Reading again under the class lock keeps two first callers from each
                    // building a parser.
                    synchronized (BufferSettings.class) {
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
            // Mode 2 and any number outside 1 to 7 get null and leave the instance as it was.
            default:
                return null;
        }
    }

    static {
        BufferSettings instance =
                new BufferSettings();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        BufferSettings.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
