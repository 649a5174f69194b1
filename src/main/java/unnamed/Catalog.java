/*
 * Catalog is a message type with three lists, a title string and an int code. A single default
 * instance is made and registered when the class loads. dynamicMethod hands out that instance, new
 * instances, builders, message info, or a parser built once and cached in PARSER.
 */
package unnamed;

public final class Catalog extends ProtoMessage implements ProtoMessageMarker {
    public static final Catalog DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ProtoList tags_;
    public ProtoList items_;
    public String title_;
    public ProtoList details_;
    public int code_;

    static {
        DEFAULT_INSTANCE = new Catalog();
        ProtoMessage.registerDefaultInstance(Catalog.class, DEFAULT_INSTANCE);
    }

    private Catalog() {
        // All three lists start at the same ProtoLists.EMPTY object and title_ at the empty
        // string, so none of them is null on a new Catalog, and code_ stays 0.
        items_ = ProtoLists.EMPTY;
        title_ = "";
        tags_ = ProtoLists.EMPTY;
        details_ = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int methodId, Object arg) {
        switch (methodId - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                // The entries include SignedPayload.class as a Class object, and a new
                // message-info object is requested on each call rather than kept.
                Object[] objects = new Object[]{"", SignedPayload.class, "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new Catalog();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    Class<Catalog> clazz = Catalog.class;
                    synchronized (clazz) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            PARSER = messageParser = new DefaultMessageParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return messageParser;
            }
        }
        return null;
    }
}
