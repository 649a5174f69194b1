/*
 * Defines a message type whose only field is a repeated entries list; dynamicMethod supplies its
 * metadata, new instances, builders, the default instance registered in the static block, and a
 * parser built once and cached.
 */
package unnamed;

public final class ItemList extends ProtoMessage implements ProtoMessageMarker {
    public static final ItemList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Starts as the shared empty list, so a new ItemList reports zero entries instead of a null
     * list.
     */
    public ProtoList entries = ProtoLists.EMPTY;

    private ItemList() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new ItemList();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                // Returns the one instance made in the static block, not a copy, so every caller
                // shares it.
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ItemList.class) {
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

    static {
        ItemList defaultInstance = new ItemList();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(ItemList.class, defaultInstance);
    }
}
