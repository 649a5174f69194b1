/*
 * A message type with no fields, whose runtime hooks come through dynamicMethod. The static block
 * makes the single shared default instance and registers it. dynamicMethod answers each numbered
 * request with the matching object. The parser is built lazily, only once, on its first request.
 */
package unnamed;

/** Configuration of the trace recorder, as served by a flag. */
public final class RecorderConfig extends ProtoMessage implements ProtoMessageMarker {

    public static final RecorderConfig DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        RecorderConfig defaultInstance = new RecorderConfig();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(RecorderConfig.class, defaultInstance);
    }

    private RecorderConfig() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The request number is shifted by one, so request 1 is case 0. Request 2 has no case and,
        // like any unknown number, gets null.
        switch (method - 1) {
            case 0:
                // This reports the message as initialized.
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new RecorderConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    // Double-checked locking: the volatile field makes a published parser visible
                    // to every thread. The second read under the lock stops two racing threads
                    // from each building one.
                    synchronized (RecorderConfig.class) {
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
