/*
 * Holds a presence bit field, a nested LogEntry, two ints, a nested ServiceDetail and a name
 * string that starts empty. The message-info array has six entries, matching the six fields. The
 * static block builds and registers the default instance, and the numbered dispatch method serves
 * it, fresh instances, builders and a lazily created parser.
 */
package unnamed;

public final class ServiceConfig extends ProtoMessage implements ProtoMessageMarker {
    public static final ServiceConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int presenceBits;
    public LogEntry logEntry;
    public int primaryValue;
    public int secondaryValue;
    /**
     * The only private field among these. Outside code cannot read it directly, and it starts
     * null.
     */
    private ServiceDetail detail;
    public String name;

    static {
        DEFAULT_INSTANCE = new ServiceConfig();
        ProtoMessage.registerDefaultInstance(ServiceConfig.class, DEFAULT_INSTANCE);
    }

    private ServiceConfig() {
        // The nested message fields stay null. Only the string gets an explicit empty start value.
        this.name = "";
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
                return newMessageInfo(ServiceConfig.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "" });
            }
            case 3: {
                return new ServiceConfig();
            }
            case 4: {
                return new MessageBuilder(ServiceConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return ServiceConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The recheck inside the lock stops racing first callers from each creating a
                // parser.
                if ((parser = ServiceConfig.PARSER) == null) {
                    synchronized (ServiceConfig.class) {
                        if ((parser = ServiceConfig.PARSER) == null) {
                            parser = new DefaultMessageParser(ServiceConfig.DEFAULT_INSTANCE);
                            ServiceConfig.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
