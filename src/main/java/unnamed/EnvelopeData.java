/*
 * Holds two repeated fields, a boolean list and a long list, and serves ProtoMessage's
 * integer-coded operations from dynamicMethod. The static initializer builds the default instance
 * and registers it under EnvelopeData.class before any lookup can happen.
 */
package unnamed;

public final class EnvelopeData extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final EnvelopeData DEFAULT_INSTANCE;
    public ProtoBooleanList metadata;
    public ProtoLongList payload;

    static {
        DEFAULT_INSTANCE = new EnvelopeData();
        ProtoMessage.registerDefaultInstance(EnvelopeData.class, EnvelopeData.DEFAULT_INSTANCE);
    }

    private EnvelopeData() {
        // Both lists start as the shared empty list constants, so neither is null, and each fresh
        // instance points at those constants until something replaces them.
        this.payload = ProtoLongList.EMPTY;
        this.metadata = ProtoBooleanList.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        // Requested codes are decremented before dispatch, so case 0 answers code 1.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Two descriptor entries and no validator object, unlike several sibling messages.
                final Object[] objects = new Object[2];
                objects[0] = "";
                objects[1] = "";
                return newMessageInfo(EnvelopeData.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new EnvelopeData();
            }
            case 4: {
                return new MessageBuilder(EnvelopeData.DEFAULT_INSTANCE);
            }
            case 5: {
                return EnvelopeData.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = EnvelopeData.PARSER) == null) {
                    synchronized (EnvelopeData.class) {
                        if ((parser = EnvelopeData.PARSER) == null) {
                            parser = (EnvelopeData.PARSER = new DefaultMessageParser(EnvelopeData.DEFAULT_INSTANCE));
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
