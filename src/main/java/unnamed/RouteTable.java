/*
 * Holds four repeated lists. Two start as the shared empty constant in the constructor, and two
 * through field initializers. The message-info array names Envelope2 and Request as its class
 * entries. The default instance is built and registered in the static block, and the numbered
 * dispatch method serves it, new instances, builders and a parser created on first use.
 */
package unnamed;

public final class RouteTable extends ProtoMessage implements ProtoMessageMarker {
    public static final RouteTable DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList envelopes;
    public ProtoList requests;

    static {
        DEFAULT_INSTANCE = new RouteTable();
        ProtoMessage.registerDefaultInstance(RouteTable.class, DEFAULT_INSTANCE);
    }

    /**
     * These initializers run in every constructor call, so the default instance built earlier in
     * the static block still gets these empty lists.
     */
    public ProtoList primary = ProtoLists.EMPTY;
    public ProtoList secondary = ProtoLists.EMPTY;

    private RouteTable() {
        // All four list fields end up pointing at the same empty constant until one is replaced.
        final ProtoLists emptyList = ProtoLists.EMPTY;
        this.envelopes = emptyList;
        this.requests = emptyList;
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
                return newMessageInfo(RouteTable.DEFAULT_INSTANCE, "", new Object[] { "", Envelope2.class, "", Request.class });
            }
            case 3: {
                return new RouteTable();
            }
            case 4: {
                return new MessageBuilder(RouteTable.DEFAULT_INSTANCE);
            }
            case 5: {
                return RouteTable.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // A double-checked volatile read keeps one shared parser across threads.
                if ((parser = RouteTable.PARSER) == null) {
                    synchronized (RouteTable.class) {
                        if ((parser = RouteTable.PARSER) == null) {
                            parser = new DefaultMessageParser(RouteTable.DEFAULT_INSTANCE);
                            RouteTable.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
