/*
 * A message type with no fields, served to the runtime through dynamicMethod. The static block
 * builds the single default instance and registers it. Each numbered request gets its object: the
 * initialized marker, message info, a new instance, a builder, the default instance, or a parser
 * made lazily once.
 */
package unnamed;

/** Configuration of the trace reporter, as served by a flag. */
public final class ReporterConfig extends ProtoMessage implements ProtoMessageMarker {

    public static final ReporterConfig DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        ReporterConfig defaultInstance = new ReporterConfig();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ReporterConfig.class, defaultInstance);
    }

    private ReporterConfig() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Cases are the request number minus one. Request 2 and unknown numbers reach default and
        // get null.
        switch (method - 1) {
            case 0:
                // This reports the message as initialized.
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new ReporterConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    // The recheck under the class lock lets only one thread create the parser. The
                    // volatile field publishes it to every other thread.
                    synchronized (ReporterConfig.class) {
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
