/*
 * A message with two fields, the FQDN and a source number, registered under one shared default
 * instance; dynamicMethod serves the message runtime by request number and returns null for
 * numbers without a branch.
 */
package unnamed;

/** An HS2 profile as recorded in the app state: its home FQDN and how it got there. */
public final class Hs2ProfileState extends ProtoMessage implements ProtoMessageMarker {
    public static final Hs2ProfileState DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public String fqdn;
    public int source;

    static {
        DEFAULT_INSTANCE = new Hs2ProfileState();
        ProtoMessage.registerDefaultInstance(Hs2ProfileState.class, DEFAULT_INSTANCE);
    }

    private Hs2ProfileState() {
        // Set here so no new instance, the default included, holds a null fqdn.
        fqdn = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new Hs2ProfileState();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = PARSER;
                // Lazy parser with double-checked locking; volatile PARSER lets the unlocked first
                // read see a fully built parser.
                if (parser == null) {
                    synchronized (Hs2ProfileState.class) {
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
