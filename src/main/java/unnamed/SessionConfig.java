/*
 * Defines a session message that declares two int bitfields, bitField0 and bitField0_. The first
 * group of fields covers expiry, delay bounds, mode, timing, flags and two repeated lists. The
 * second group covers session type, disconnect data, durations, byte counters and connectivity
 * flags. The static block sits between the groups, but it still runs at class load and registers
 * the default instance before dynamicMethod can hand it out.
 */
package unnamed;

public final class SessionConfig extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final SessionConfig DEFAULT_INSTANCE = new SessionConfig();
    public int bitField0;
    public long expiresAt;
    public long minDelay;
    public long maxDelay;
    public boolean legacy;
    public int mode;
    public long startTime;
    public boolean verbose;
    /**
     * The four repeated fields (tags, options, values and disconnectReasons) each begin on the
     * shared ProtoIntList.EMPTY or ProtoLongList.EMPTY, not on a per-instance list.
     */
    public ProtoIntList tags = ProtoIntList.EMPTY;
    public ProtoLongList options = ProtoLongList.EMPTY;
    public boolean secure;
    public int retryCount;
    public boolean persistent;

    static {
        ProtoMessage.registerDefaultInstance(SessionConfig.class, DEFAULT_INSTANCE);
    }

    /**
     * A second int bitfield, separate from bitField0 above.
     */
    public int bitField0_;
    public int sessionType;
    public boolean terminated;
    public int disconnectReason;
    public long connectedDurationMs;
    public long txBytes;
    public long rxBytes;
    public boolean connectivityRunning;
    public long setupDurationMs;
    /** Presence bit 0x10. */
    public boolean secondaryFlag;
    /** Whether Wi-Fi was on when the session was logged (presence bit 0x80). */
    public boolean wifiEnabled;
    public ProtoLongList values = ProtoLongList.EMPTY;
    /** DisconnectReason numbers. */
    public ProtoIntList disconnectReasons = ProtoIntList.EMPTY;

    private SessionConfig() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Sixteen entries. NumberValidator.VALIDATOR_1 is third, and
                // ProbeCauseFilter.VALIDATOR_20 appears twice, sixth and fifteenth.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", NumberValidator.VALIDATOR_1, "", "", ProbeCauseFilter.VALIDATOR_20, "", "", "", "", "", "", "", "", ProbeCauseFilter.VALIDATOR_20, ""});
            case 3:
                return new SessionConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SessionConfig.class) {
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
}
