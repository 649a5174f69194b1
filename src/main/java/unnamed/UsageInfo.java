/*
 * A message type with no fields: class initialization creates and registers the one default
 * instance, and dynamicMethod answers numbered requests with that instance, a new instance, a
 * builder, field info or a lazily made parser.
 */
package unnamed;

/** Usage state of the app in an app state report. */
public final class UsageInfo extends ProtoMessage implements ProtoMessageMarker {

    public static final UsageInfo DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        UsageInfo defaultInstance = new UsageInfo();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(UsageInfo.class, defaultInstance);
    }

    private UsageInfo() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // Cases are shifted by one, so request 1 hits case 0, and request 2, which has no case,
        // falls to the default and gets null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new UsageInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile field lets the unlocked read see a fully
                // built parser, and the second read under the lock keeps two threads from both
                // creating one.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (UsageInfo.class) {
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
