/*
 * Holds a start and end integer pair and, unlike most messages here, declares no bitfield. The
 * class registers its default instance when loaded. dynamicMethod maps request codes to schema
 * info, fresh instances, a builder, the default instance or the shared parser.
 */
package unnamed;

public final class RangeInfo extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final RangeInfo DEFAULT_INSTANCE = new RangeInfo();
    public int start;
    public int end;

    static {
        ProtoMessage.registerDefaultInstance(RangeInfo.class, DEFAULT_INSTANCE);
    }

    private RangeInfo() {
    }

    @Override
    protected final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Three entries, ending in ProbeCauseFilter.VALIDATOR_6.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProbeCauseFilter.VALIDATOR_6});
            case 3:
                return new RangeInfo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (RangeInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Request 2 and unknown codes return null and change nothing.
                return null;
        }
    }
}
