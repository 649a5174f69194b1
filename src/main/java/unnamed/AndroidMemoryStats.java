/*
 * A protobuf-style message with one int field, dalvikPss. dynamicMethod answers the runtime's
 * selector requests and builds the parser lazily under the class lock.
 */
package unnamed;

/** Memory figures of the process, in kilobytes. */
public final class AndroidMemoryStats extends ProtoMessage implements ProtoMessageMarker {
    /**
     * A size in kilobytes, as the class comment states; it defaults to 0.
     */
    public int dalvikPss;
    public static final AndroidMemoryStats DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        AndroidMemoryStats defaultInstance = new AndroidMemoryStats();
        DEFAULT_INSTANCE = defaultInstance;
        // Registered under its class in the static block so the message runtime can look up the
        // default instance.
        registerDefaultInstance(AndroidMemoryStats.class, defaultInstance);
    }

    private AndroidMemoryStats() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // A single field descriptor, for dalvikPss.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new AndroidMemoryStats();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Read once into a local, so the volatile field is read again only inside the
                // lock.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (AndroidMemoryStats.class) {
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
