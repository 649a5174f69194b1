/*
 * Holds feature switches and counts as public booleans and ints with one bit field, and answers
 * its ProtoMessage base by mode number in dynamicMethod. Its field table carries only strings. The
 * static block builds and registers the single default instance, and the builder, field table and
 * lazily made parser all start from it. In that instance every boolean is false and every int is
 * 0.
 */
package unnamed;

public final class FeatureFlags3 extends ProtoMessage
        implements ProtoMessageMarker {
    public static final FeatureFlags3 DEFAULT_INSTANCE;

    public int mode;
    /** Presence bits; 0x400 marks carrierWifiEnabled. */
    public int bitField0;
    /** Whether carrier Wi-Fi offload is on for a Wormhole subscription. */
    public boolean carrierWifiEnabled;
    public boolean debug;
    public boolean verbose;
    public boolean strict;
    public int weight;
    public boolean cached;
    public boolean experimental;
    /** Whether the platform's VPN bypass setting is on; 0x800 marks it. */
    public boolean platformBypassSettingEnabled;
    /** How many apps the platform's VPN bypass setting lists; 0x1000 marks it. */
    public int platformBypassAppsBufferSize;

    private FeatureFlags3() {
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Answers a constant 1, since no memoized byte is kept; mode 2 therefore has
                // nothing to set.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        "", "",
                        "", "",
                        "",
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                // A fresh instance with every field at its Java default, separate from
                // DEFAULT_INSTANCE.
                return new FeatureFlags3();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Locking on the class makes racing first calls agree on one parser, and the
                    // volatile write shows it to later readers.
                    synchronized (FeatureFlags3.class) {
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
                // Mode 2 and any number outside 1 to 7 return null.
                return null;
        }
    }

    static {
        FeatureFlags3 instance =
                new FeatureFlags3();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        FeatureFlags3.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
