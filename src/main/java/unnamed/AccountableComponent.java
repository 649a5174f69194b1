/*
 * A protobuf-style message with one string field and a presence int. dynamicMethod answers the
 * runtime's requests by selector and hands out one lazily created parser.
 */
package unnamed;

/** The component a metric is accounted to. */
public final class AccountableComponent extends ProtoMessage implements ProtoMessageMarker {
    public static final AccountableComponent DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits for the fields, kept apart from the string value.
     */
    public int presenceBits;
    public String name;

    static {
        DEFAULT_INSTANCE = new AccountableComponent();
        ProtoMessage.registerDefaultInstance(AccountableComponent.class, DEFAULT_INSTANCE);
    }

    /**
     * The name starts empty rather than null, so readers never see null before a value is set.
     */
    private AccountableComponent() {
        name = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Two field descriptors, matching presenceBits and name.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new AccountableComponent();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // The volatile read and the locked re-check make every thread get the same parser
                // instance.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (AccountableComponent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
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
