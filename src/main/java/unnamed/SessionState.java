/*
 * Holds a session snapshot: a presence bit field, two ints, two booleans, nested Batch and Ping
 * messages, and three repeated lists. The message-info array has twelve entries and names LogEntry
 * and SessionEntry as its class entries. The static block builds and registers the default
 * instance. The numbered dispatch method returns it, fresh instances, builders seeded from it, or
 * a parser made once.
 */
package unnamed;

public final class SessionState extends ProtoMessage implements ProtoMessageMarker {
    public static final SessionState DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public int state;
    public int code;
    public boolean active;
    public boolean pending;
    public Batch batch;
    public Ping ping;
    public ProtoList logEntries;
    public ProtoList values;
    public ProtoList sessionEntries;

    static {
        DEFAULT_INSTANCE = new SessionState();
        ProtoMessage.registerDefaultInstance(SessionState.class, DEFAULT_INSTANCE);
    }

    private SessionState() {
        // All three lists start as the shared empty constant, with values reading the constant
        // directly. The nested Batch and Ping fields remain null.
        final ProtoLists emptyList = ProtoLists.EMPTY;
        this.logEntries = emptyList;
        this.values = ProtoLists.EMPTY;
        this.sessionEntries = emptyList;
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(SessionState.DEFAULT_INSTANCE, "", new Object[] { "", "", "", LogEntry.class, "", "", "", "", "", "", SessionEntry.class, "" });
            }
            case 3: {
                return new SessionState();
            }
            case 4: {
                return new MessageBuilder(SessionState.DEFAULT_INSTANCE);
            }
            case 5: {
                return SessionState.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The volatile field is read into a local, then rechecked under the class lock
                // before the one parser is created.
                if ((parser = SessionState.PARSER) == null) {
                    synchronized (SessionState.class) {
                        if ((parser = SessionState.PARSER) == null) {
                            parser = new DefaultMessageParser(SessionState.DEFAULT_INSTANCE);
                            SessionState.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
