/*
 * A message type with one duration field and a presence bit. The framework calls dynamicMethod to
 * get the shared default instance, new instances, builders and a parser. The default instance is
 * registered when the class loads.
 */
package unnamed;

/** A timer metric: how long a timed event took. */
public final class TimerMetric extends ProtoMessage implements ProtoMessageMarker {
    /**
     * TimerStopTask sets bit 1 together with durationMs.
     */
    public int bitField0_;
    public long durationMs;
    public static final TimerMetric DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        // Registered during class loading, so the default instance exists before dynamicMethod can
        // return it.
        TimerMetric defaultInstance = new TimerMetric();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(TimerMetric.class, defaultInstance);
    }

    private TimerMetric() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The switch is on method minus one: method 1 returns byte 1, 3 the message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser. Method 2 and any other
        // value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new TimerMetric();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile field is read once, then read again under
                // the class lock, so only one parser is created and published.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (TimerMetric.class) {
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
