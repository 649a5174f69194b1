package unnamed;

/**
 * Parsers of proto-typed flag values: each parses the serialized message of its config type.
 */
public final class FlagParsers implements FlagValueParser {
    public static final FlagParsers UPLOAD_CONFIG = new FlagParsers(0);
    public static final FlagParsers CORE_CONFIG = new FlagParsers(1);
    public static final FlagParsers NETWORK_CONFIG = new FlagParsers(2);
    public static final FlagParsers TRANSPORT_CONFIG = new FlagParsers(3);
    public static final FlagParsers COMPACT_CONFIG = new FlagParsers(4);
    public static final FlagParsers PRIMES_CONFIG = new FlagParsers(5);
    private final int kind;

    private FlagParsers(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object parse(byte[] bytes) throws Exception {
        ProtoMessage defaultInstance;
        switch (kind) {
            case 5:
                defaultInstance = ConditionSet.DEFAULT_INSTANCE;
                break;
            default:
                defaultInstance = Duration2.DEFAULT_INSTANCE;
                break;
        }
        ProtoMessage message = ProtoMessage.parsePartialFrom(defaultInstance, bytes, 0, bytes.length, ProtoExtensionRegistry.EMPTY);
        ProtoMessage.checkInitialized(message);
        return message;
    }
}
