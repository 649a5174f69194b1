/*
 * A message type with no fields on the ProtoMessage base: one shared default instance is made and
 * registered when the class loads, and dynamicMethod answers the base's numbered requests with
 * that instance, fresh instances, builders or a parser built once.
 */
package unnamed;

/** Security details reported with the app's state. */
public final class SecurityInfo extends ProtoMessage implements ProtoMessageMarker {
    public static final SecurityInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new SecurityInfo();
        ProtoMessage.registerDefaultInstance(SecurityInfo.class, DEFAULT_INSTANCE);
    }

    private SecurityInfo() {
    }

    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // The request number is shifted down by one: request 1 lands in case 0 and request 7 in
        // case 6, while request 2 and any unknown number fall to default and give null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(SecurityInfo.DEFAULT_INSTANCE, "", new Object[] {});
            case 3:
                return new SecurityInfo();
            case 4:
                return new MessageBuilder(SecurityInfo.DEFAULT_INSTANCE);
            case 5:
                return SecurityInfo.DEFAULT_INSTANCE;
            case 6: {
                // Double-checked: PARSER is volatile, so a parser seen outside the lock is fully
                // built, and the second read under the class lock keeps two threads from each
                // making one.
                MessageParser parser = SecurityInfo.PARSER;
                if (parser == null) {
                    synchronized (SecurityInfo.class) {
                        parser = SecurityInfo.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(SecurityInfo.DEFAULT_INSTANCE);
                            SecurityInfo.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                return null;
        }
    }
}
