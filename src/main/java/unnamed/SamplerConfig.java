/*
 * No fields are declared; the class registers a default instance, and dynamicMethod hands out that
 * default, new instances, a builder, message info or one lazily made parser by request number.
 */
package unnamed;

/** Configuration of the trace sampler, as served by a flag. */
public final class SamplerConfig extends ProtoMessage implements ProtoMessageMarker {

    public static final SamplerConfig DEFAULT_INSTANCE;
    /**
     * Shared by all callers once set; volatile for the unlocked first read.
     */
    private static volatile MessageParser parser;

    static {
        SamplerConfig defaultInstance = new SamplerConfig();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(SamplerConfig.class, defaultInstance);
    }

    private SamplerConfig() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Request n goes to case n - 1, so requests 1 and 3 to 7 are answered; others give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new SamplerConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    synchronized (SamplerConfig.class) {
                        result = parser;
                        // Only the first thread through the lock creates the parser; later ones
                        // reuse it.
                        if (result == null) {
                            result = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            }
            default:
                return null;
        }
    }
}
