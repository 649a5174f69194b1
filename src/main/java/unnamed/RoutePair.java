/*
 * Holds two repeated lists, both starting as the shared empty constant. The message-info array
 * names ServiceConfig and DeviceId as its two class entries. The static block builds and registers
 * the one default instance. The numbered dispatch method returns it, new instances, builders
 * seeded from it, or a lazily created parser.
 */
package unnamed;

public final class RoutePair extends ProtoMessage implements ProtoMessageMarker {
    public static final RoutePair DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList configs;
    public ProtoList deviceIds;

    static {
        DEFAULT_INSTANCE = new RoutePair();
        ProtoMessage.registerDefaultInstance(RoutePair.class, DEFAULT_INSTANCE);
    }

    private RoutePair() {
        // One empty constant is reused for both lists, so a fresh instance allocates no list until
        // a field is replaced.
        final ProtoLists emptyList = ProtoLists.EMPTY;
        this.configs = emptyList;
        this.deviceIds = emptyList;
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
                return newMessageInfo(RoutePair.DEFAULT_INSTANCE, "", new Object[] { "", ServiceConfig.class, "", DeviceId.class });
            }
            case 3: {
                return new RoutePair();
            }
            case 4: {
                return new MessageBuilder(RoutePair.DEFAULT_INSTANCE);
            }
            case 5: {
                return RoutePair.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // Read once without the lock. Only when it is null, lock the class and read again,
                // so a single parser is stored.
                if ((parser = RoutePair.PARSER) == null) {
                    synchronized (RoutePair.class) {
                        if ((parser = RoutePair.PARSER) == null) {
                            parser = new DefaultMessageParser(RoutePair.DEFAULT_INSTANCE);
                            RoutePair.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
