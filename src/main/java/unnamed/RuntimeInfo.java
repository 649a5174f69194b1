/*
 * A fieldless message class whose default instance is built and registered in a static block;
 * dynamicMethod maps request numbers to that default, new copies, a builder, message info or the
 * shared parser.
 */
package unnamed;

/** Runtime state of the app in an app state report. */
public final class RuntimeInfo extends ProtoMessage implements ProtoMessageMarker {

    public static final RuntimeInfo DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        // The same object is stored and registered, so the registered default is the one request 6
        // returns.
        RuntimeInfo defaultInstance = new RuntimeInfo();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(RuntimeInfo.class, defaultInstance);
    }

    private RuntimeInfo() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Case is the request minus one; case 1 has no branch and falls to null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new RuntimeInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = parser;
                if (result == null) {
                    synchronized (RuntimeInfo.class) {
                        result = parser;
                        // The parser is made only under the class lock and after a second null
                        // check.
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
