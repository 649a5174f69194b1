package unnamed;

/** A labelled record. */
public final class LabelRecord extends ProtoMessage implements ProtoMessageMarker {
    public static final LabelRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0_;
    public String label_;

    static {
        DEFAULT_INSTANCE = new LabelRecord();
        ProtoMessage.registerDefaultInstance(LabelRecord.class, DEFAULT_INSTANCE);
    }

    private LabelRecord() {
        // The label starts non-null, so reading it from a fresh or default message never yields
        // null.
        label_ = "";
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new LabelRecord();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Creates one shared parser lazily with double-checked locking on the volatile
                // PARSER field; the local copy saves a second volatile read on the fast path.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (LabelRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                return null;
        }
    }
}
