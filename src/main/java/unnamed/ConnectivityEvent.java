/*
 * A protobuf-lite style message for one network's connectivity change. It holds eventType, rat,
 * network type and id, link quality and state, a validated flag, two strings and a nested
 * ConnectivityReport. The class registers its single default instance when it loads. dynamicMethod
 * answers the message runtime's numbered requests for initialization state, schema, new instances,
 * builders, the default instance and the parser.
 */
package unnamed;

/** A connectivity change of one network, as reported to the bonding logs. */
public final class ConnectivityEvent extends ProtoMessage implements ProtoMessageMarker {
    public static final ConnectivityEvent DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int eventType;
    public int rat;
    public int networkType;
    public String extraInfo;
    public int networkId;
    public int linkQuality;
    public int linkState;
    public boolean validated;
    public String label;
    public ConnectivityReport connectivityReport;

    static {
        DEFAULT_INSTANCE = new ConnectivityEvent();
        ProtoMessage.registerDefaultInstance(ConnectivityEvent.class, DEFAULT_INSTANCE);
    }

    /**
     * Both strings start empty rather than null, so the default instance never hands out null
     * text.
     */
    private ConnectivityEvent() {
        extraInfo = "";
        label = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        // The runtime's method number is shifted down by one. Method 1 reaches case 0 and reports
        // the message as initialized (byte 1). Method 3 gives the schema, 4 a new empty message, 5
        // a builder, 6 the default and 7 the parser. Method 2, and any number not listed, gives
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new ConnectivityEvent();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // The parser is created lazily with double-checked locking on the volatile field, so
            // concurrent first callers all get one shared instance.
            case 6: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectivityEvent.class) {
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
