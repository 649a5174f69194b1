/*
 * A protobuf message with no fields. Its message info gets a null object array, and its default
 * instance is registered in the static block at the end of the class. dynamicMethod dispatches on
 * method - 1 and gives the runtime the message info, a new instance, a builder, the default
 * instance or a parser made on first use.
 */
package unnamed;

/**
 * The update state in the app state report; an empty message.
 */
public final class UpdateInfo extends ProtoMessage implements ProtoMessageMarker {
    public static final UpdateInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private UpdateInfo() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // For example, method 7 becomes case 6 and returns the parser. Any value without a case
        // returns null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return this.newMessageInfo(UpdateInfo.DEFAULT_INSTANCE, "", (Object[]) null);
            }
            case 3: {
                return new UpdateInfo();
            }
            case 4: {
                return new MessageBuilder(UpdateInfo.DEFAULT_INSTANCE);
            }
            case 5: {
                return UpdateInfo.DEFAULT_INSTANCE;
            }
            case 6: {
                // Returns at once when a parser exists; otherwise the lock and the recheck make
                // sure only one parser is stored.
                final MessageParser parser = UpdateInfo.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (UpdateInfo.class) {
                    MessageParser parser2;
                    if ((parser2 = UpdateInfo.PARSER) == null) {
                        parser2 = new DefaultMessageParser(DEFAULT_INSTANCE);
                        UpdateInfo.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                return null;
            }
        }
    }

    static {
        // Assigns and registers in one statement. Though the block sits last, it runs when the
        // class initialises, before any outside use.
        registerDefaultInstance(UpdateInfo.class, DEFAULT_INSTANCE = new UpdateInfo());
    }
}
