/*
 * Each instance parses bytes against the default instance it was built with: first a partial
 * parse, then checkInitialized, which throws when a required field is missing. Only complete
 * messages are therefore returned. The shared constants pick the message type for each config
 * flag.
 */
package unnamed;

/**
 * Parsers of proto-typed flag values: each parses the serialized message of its config type,
 * rejecting a message that lacks a required field.
 */
public final class FlagParsers implements FlagValueParser {
    public static final FlagParsers UPLOAD_CONFIG = new FlagParsers(Duration2.DEFAULT_INSTANCE);
    public static final FlagParsers CORE_CONFIG = new FlagParsers(Duration2.DEFAULT_INSTANCE);
    public static final FlagParsers NETWORK_CONFIG = new FlagParsers(Duration2.DEFAULT_INSTANCE);
    public static final FlagParsers TRANSPORT_CONFIG = new FlagParsers(Duration2.DEFAULT_INSTANCE);
    public static final FlagParsers COMPACT_CONFIG = new FlagParsers(Duration2.DEFAULT_INSTANCE);
    public static final FlagParsers PROCESS_CONFIG = new FlagParsers(Duration2.DEFAULT_INSTANCE);
    public static final FlagParsers SERVICE_CONFIG = new FlagParsers(Duration2.DEFAULT_INSTANCE);
    public static final FlagParsers SCHEDULER_CONFIG = new FlagParsers(SchedulerConfig.DEFAULT_INSTANCE);
    public static final FlagParsers PRIMES_CONFIG = new FlagParsers(ConditionSet.DEFAULT_INSTANCE);
    private final ProtoMessage defaultInstance;

    public FlagParsers(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final Object parse(byte[] bytes) throws Exception {
        // Parses the whole array, from offset 0 to its length, with no extensions registered; any
        // parse error propagates as the declared Exception.
        ProtoMessage message = ProtoMessage.parsePartialFrom(defaultInstance, bytes, 0, bytes.length, ProtoExtensionRegistry.EMPTY);
        // The partial parse accepts messages that lack required fields; this check is what rejects
        // them.
        ProtoMessage.checkInitialized(message);
        return message;
    }
}
