/*
 * TunnelStats is a message type that gathers lists, byte strings, an int list and int counters,
 * plus session attributes and a mode number. Its static block first builds the shared
 * ENUM_VERIFIER, then creates and registers the default instance. dynamicMethod returns that
 * instance, new instances, builders, message info, or a parser made once and kept.
 */
package unnamed;

public final class TunnelStats extends ProtoMessage implements ProtoMessageMarker {
    public static final TunnelStats DEFAULT_INSTANCE;
    public static final EnumVerifierImpl ENUM_VERIFIER;
    private static volatile MessageParser PARSER;
    public ProtoIntList digest;
    public ProtoList events;
    public int count;
    public ProtoList records;
    public ByteString tag;
    public ProtoList samples;
    public ByteString label;
    public ByteString checksum;
    public int offset;
    /** The session's attributes, carried along on its tunnel events. */
    public ProtoList attributes = ProtoLists.EMPTY;
    /** The pipeline mode the server set for the session, as its stored enum number. */
    public int troubleshooterMode;

    static {
        // It is created once and exposed through a public field, so every user of TunnelStats
        // shares this one verifier.
        ENUM_VERIFIER = new EnumVerifierImpl(2);
        DEFAULT_INSTANCE = new TunnelStats();
        ProtoMessage.registerDefaultInstance(TunnelStats.class, DEFAULT_INSTANCE);
    }

    private TunnelStats() {
        // samples, records and events all get the one ProtoLists.EMPTY reference. attributes was
        // already set to it by its field initializer, which runs before this body. count, offset
        // and troubleshooterMode stay 0.
        ProtoLists protoLists = ProtoLists.EMPTY;
        samples = protoLists;
        records = protoLists;
        events = protoLists;
        tag = ByteString.EMPTY;
        label = ByteString.EMPTY;
        checksum = ByteString.EMPTY;
        digest = ProtoIntList.EMPTY;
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
                // Nine entries go with the default instance to newMessageInfo on each request.
                Object[] objects = new Object[]{"", "", "", "", "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new TunnelStats();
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
                    Class<TunnelStats> clazz = TunnelStats.class;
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
