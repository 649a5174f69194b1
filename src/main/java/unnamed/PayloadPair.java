/*
 * Pairs two repeated long fields, a primary and a secondary list, and answers ProtoMessage's
 * integer-coded operations in dynamicMethod. The static initializer builds and registers the
 * default instance. The parser is created on first demand and reused by every later caller.
 */
package unnamed;

public final class PayloadPair extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final PayloadPair DEFAULT_INSTANCE;
    public ProtoLongList primaryPayload;
    public ProtoLongList secondaryPayload;

    static {
        DEFAULT_INSTANCE = new PayloadPair();
        ProtoMessage.registerDefaultInstance(PayloadPair.class, PayloadPair.DEFAULT_INSTANCE);
    }

    private PayloadPair() {
        // Both lists begin as the same shared empty constant, so neither is null and no list is
        // allocated for each instance.
        this.primaryPayload = ProtoLongList.EMPTY;
        this.secondaryPayload = ProtoLongList.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Code 1 yields byte 1; codes 3 to 7 give message info, a new instance, a builder, the
        // default instance and the parser; any other code gives null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[2];
                objects[0] = "";
                objects[1] = "";
                return newMessageInfo(PayloadPair.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new PayloadPair();
            }
            case 4: {
                return new MessageBuilder(PayloadPair.DEFAULT_INSTANCE);
            }
            case 5: {
                return PayloadPair.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = PayloadPair.PARSER) == null) {
                    synchronized (PayloadPair.class) {
                        if ((parser = PayloadPair.PARSER) == null) {
                            parser = (PayloadPair.PARSER = new DefaultMessageParser(PayloadPair.DEFAULT_INSTANCE));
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
