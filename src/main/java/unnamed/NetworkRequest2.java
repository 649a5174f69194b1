/*
 * Defines an extendable request message with a kind number and a nested SessionConfig2 payload. It
 * is the containing type of the extension declared by DiagnosticReport. Its dispatch method stores
 * and returns a per-instance initialization byte. For request 5 it returns an ExtendableBuilder,
 * where every other message type here returns a plain MessageBuilder.
 */
package unnamed;

public final class NetworkRequest2 extends ExtendableMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final NetworkRequest2 DEFAULT_INSTANCE = new NetworkRequest2();
    public int bitField0;
    public int kind;
    public SessionConfig2 payload;
    // cached result of the initialization check
    private byte memoizedIsInitialized = 2;

    static {
        ProtoMessage.registerDefaultInstance(NetworkRequest2.class, DEFAULT_INSTANCE);
    }

    private NetworkRequest2() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProbeCauseFilter.VALIDATOR_4, ""});
            case 3:
                return new NetworkRequest2();
            case 4:
                return new ExtendableBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (NetworkRequest2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Reached by request 2 and by any unlisted code. A null obj stores 0, and anything
                // else stores 1.
                this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
