/*
 * A message type with one string field, countryCode, whose per-class operations are all answered
 * by dynamicMethod. The static block builds the shared default instance and registers it with
 * ProtoMessage; builders, the parser and case 5 all start from that instance.
 */
package unnamed;

/** The country a request claims to come from. */
public final class OriginCountry extends ProtoMessage implements ProtoMessageMarker {
    public static final OriginCountry DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public String countryCode;

    static {
        DEFAULT_INSTANCE = new OriginCountry();
        ProtoMessage.registerDefaultInstance(OriginCountry.class, DEFAULT_INSTANCE);
    }

    private OriginCountry() {
        countryCode = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The code is shifted down by one: method 1 gives the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder, 6 the default and 7 the parser; 2 and unlisted codes get null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new OriginCountry();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile field is read once, and only a thread that
                // sees null takes the class lock and checks again, so one parser is stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (OriginCountry.class) {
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
