package unnamed;

/** A jank metric: rendered and janky frames over a recording. */
public final class JankMetric extends ProtoMessage implements ProtoMessageMarker {
    public int bitField0_;
    public int jankyFrames;
    public int renderedFrames;
    public int maxFrameRenderTime;
    public int totalRecordingTime;
    public static final JankMetric DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        JankMetric defaultInstance = new JankMetric();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(JankMetric.class, defaultInstance);
    }

    private JankMetric() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Operation numbers are shifted down by one, so number 2 (case 1) and any number outside
        // the listed cases return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", ""});
            case 3:
                return new JankMetric();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile field is read once into a local; re-checking it under the class
                // lock keeps two threads from both creating a parser.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (JankMetric.class) {
                        result = parser;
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
