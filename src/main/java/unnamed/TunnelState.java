/*
 * TunnelState is a message type that bundles six nested messages, among them TunnelConfig and
 * EmptyMessage, with an int version and an int bit field. Loading the class creates and registers
 * the default instance. dynamicMethod returns it, new instances, builders, message info, or a
 * parser made once.
 */
package unnamed;

public final class TunnelState extends ProtoMessage implements ProtoMessageMarker {
    public static final TunnelState DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public ContentBlock status;
    public TunnelConfig config;
    public UpdateBondingRequest rules;
    public ClientSettings limits;
    public EmptyMessage extras;
    public int version;
    public BlobRecord profile;

    public int bitField0;

    static {
        DEFAULT_INSTANCE = new TunnelState();
        ProtoMessage.registerDefaultInstance(TunnelState.class, DEFAULT_INSTANCE);
    }

    /**
     * All six nested fields start null, and version and bitField0 start at 0, so the default
     * instance carries no nested objects.
     */
    private TunnelState() {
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
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TunnelState();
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
                    Class<TunnelState> clazz = TunnelState.class;
                    // Synchronizing on TunnelState.class serializes only the first parser
                    // creation; later calls see PARSER set and return without locking.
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
