/*
 * A fieldless message type whose dynamicMethod serves the default instance, fresh instances,
 * builders, message info and a lazily made parser to ProtoMessage.
 */
package unnamed;

/** Memory state of the device in an app state report. */
public final class MemoryInfo extends ProtoMessage implements ProtoMessageMarker {

    public static final MemoryInfo DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        MemoryInfo defaultInstance = new MemoryInfo();
        DEFAULT_INSTANCE = defaultInstance;
        // The default instance goes into ProtoMessage's registry during class loading, before any
        // builder or parser is asked for.
        registerDefaultInstance(MemoryInfo.class, defaultInstance);
    }

    private MemoryInfo() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // After subtracting one, case 0 returns the byte 1 and cases 2 to 6 build or return the
        // objects below; every other code returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new MemoryInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked creation: the volatile field is read, then read again under the
                // class lock before one parser is made and stored.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (MemoryInfo.class) {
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
