/*
 * Holds session counts, a network type and a status as public ints, plus a counters list and a bit
 * field, and answers its ProtoMessage base by mode number in dynamicMethod. AppState keeps one of
 * these as sessionInfo. Its field table carries SESSION_VERIFIER four times and COUNTER_VERIFIER
 * and SESSION_EXTRA_VERIFIER once each, with FrameCounters.class last. The static block builds and
 * registers the default instance.
 */
package unnamed;

public final class SessionInfo2 extends ProtoMessage
        implements ProtoMessageMarker {
    public static final SessionInfo2 DEFAULT_INSTANCE;

    public int sessionId;
    public int status;
    public int startTime;
    public int endTime;
    public int rank;
    public int count;
    public int flags;
    public ProtoList counters;
    /** Presence bits: 1 VCN, 2 VPN, 4 carrier Wi-Fi, 8 cellular status, 0x10 network type, 0x20 reason. */
    public int bitField0;
    /** Status of the VCN, VPN, carrier Wi-Fi (W+) and cellular networks. */
    public int vcnNetworkCount;
    public int vpnNetworkCount;
    public int carrierWifiCount;
    public int cellularCount;
    /** The {@link NetworkType} value of the active network. */
    public int networkType;
    /** The validation run status (stored one lower than the reported state). */
    public int reason;

    private SessionInfo2() {
        // The list starts as the shared empty list, so counters is never null on a new instance.
        counters = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(
            int mode,
            Object handler
    ) {
        switch (mode - 1) {
            case 0:
                // Answers 1 every time, since no memoized byte exists here.
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = new Object[]{
                        "", "",
                        EnumVerifiers.SESSION_VERIFIER, "",
                        EnumVerifiers.SESSION_VERIFIER, "",
                        EnumVerifiers.SESSION_VERIFIER, "",
                        EnumVerifiers.COUNTER_VERIFIER, "",
                        EnumVerifiers.SESSION_EXTRA_VERIFIER, "",
                        EnumVerifiers.SESSION_VERIFIER, "",
                        FrameCounters.class,
                };
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        fields
                );
            }
            case 3:
                // Each new instance gets its own constructor run, so its counters field starts at
                // the empty list too.
                return new SessionInfo2();
            case 4:
                return new MessageBuilder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser =
                        PARSER;

                if (parser == null) {
                    // Reading again under the class lock stops two first callers from each
                    // building a parser.
                    synchronized (SessionInfo2.class) {
                        parser = PARSER;

                        if (parser == null) {
                            parser =
                                    new DefaultMessageParser(
                                            DEFAULT_INSTANCE);
                            PARSER =
                                    parser;
                        }
                    }
                }

                return parser;
            }
            default:
                // Mode 2 and any number outside 1 to 7 return null.
                return null;
        }
    }

    static {
        SessionInfo2 instance =
                new SessionInfo2();
        DEFAULT_INSTANCE = instance;
        ProtoMessage
                .registerDefaultInstance(
                        SessionInfo2.class,
                        instance);
    }

    private static volatile MessageParser PARSER;
}
