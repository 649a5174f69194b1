/*
 * Models a header with a sequence number, a length and a repeated long body. Through dynamicMethod
 * it supplies ProtoMessage with instances, builders, message info and a shared parser. The static
 * block creates and registers the default instance.
 */
package unnamed;

public final class PacketHeader extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final PacketHeader DEFAULT_INSTANCE;
    public ProtoLongList body;
    public int length;
    public int sequence;

    static {
        DEFAULT_INSTANCE = new PacketHeader();
        ProtoMessage.registerDefaultInstance(PacketHeader.class, PacketHeader.DEFAULT_INSTANCE);
    }

    private PacketHeader() {
        // The body list starts at the shared empty constant, so it is never null on a fresh
        // instance.
        this.body = ProtoLongList.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Three descriptor entries, none of them a validator.
                final Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                return newMessageInfo(PacketHeader.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new PacketHeader();
            }
            case 4: {
                return new MessageBuilder(PacketHeader.DEFAULT_INSTANCE);
            }
            case 5: {
                return PacketHeader.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = PacketHeader.PARSER) == null) {
                    synchronized (PacketHeader.class) {
                        if ((parser = PacketHeader.PARSER) == null) {
                            // Reached only by the first thread to take the lock while the field is
                            // still null.
                            parser = (PacketHeader.PARSER = new DefaultMessageParser(PacketHeader.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            default: {
                return null;
            }
        }
    }
}
