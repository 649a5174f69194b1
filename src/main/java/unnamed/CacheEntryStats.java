/*
 * Defines a message type with hit and miss counts, an eviction flag and a capacity. All of its
 * runtime behaviour goes through one dispatch method. The static block registers the shared
 * default instance with ProtoMessage when the class loads. dynamicMethod then returns that
 * instance, new instances, builders, schema info or a lazily made parser, depending on the request
 * code.
 */
package unnamed;

public final class CacheEntryStats extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final CacheEntryStats DEFAULT_INSTANCE = new CacheEntryStats();
    public int bitField0;
    public long hits;
    public long misses;
    public boolean evicted;
    public int capacity;

    static {
        ProtoMessage.registerDefaultInstance(CacheEntryStats.class, DEFAULT_INSTANCE);
    }

    private CacheEntryStats() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        // The code is shifted down by one, so request 1 lands on case 0 and request 7 on the
        // parser. Request 2 and any unlisted code fall to default and return null.
        switch (i - 1) {
            case 0:
                // Always reports the message as initialized, because no field is checked here.
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ProbeCauseFilter.VALIDATOR_7});
            case 3:
                return new CacheEntryStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (CacheEntryStats.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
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
