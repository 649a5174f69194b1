/*
 * Represents a connection state number together with two nested messages, a primary Envelope and a
 * secondary Ticket, both null until set. Class loading registers the default instance.
 * dynamicMethod hands out the default instance, new instances, a MessageBuilder, schema info or
 * the parser, depending on the request code.
 */
package unnamed;

public final class ConnectionState2 extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final ConnectionState2 DEFAULT_INSTANCE = new ConnectionState2();
    public int bitField0;
    public int state;
    public Envelope primary;
    public Ticket secondary;

    static {
        ProtoMessage.registerDefaultInstance(ConnectionState2.class, DEFAULT_INSTANCE);
    }

    private ConnectionState2() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Five entries, with the only validator in third position.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProbeCauseFilter.VALIDATOR_18, "", ""});
            case 3:
                return new ConnectionState2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // Only calls that still see null take the lock. Once PARSER is published, later
                // reads skip synchronization entirely.
                if (parser == null) {
                    synchronized (ConnectionState2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }
}
