package unnamed;

/** A keyframe of tunnel telemetry: which kind of keyframe it is and the values it carries. */
public final class KeyframeInfo extends ProtoMessage implements ProtoMessageMarker {
    public static final KeyframeInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int bitField0;
    public int type;
    public ProtoList values;

    static {
        DEFAULT_INSTANCE = new KeyframeInfo();
        ProtoMessage.registerDefaultInstance(KeyframeInfo.class, DEFAULT_INSTANCE);
    }

    private KeyframeInfo() {
        // The repeated field starts as the shared ProtoLists.EMPTY rather than null, so reading it
        // on a fresh message never needs a null check.
        values = ProtoLists.EMPTY;
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        // Number 2 and any unlisted number reach the default branch and return null; number 7
        // (case 6) returns the shared parser.
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(KeyframeInfo.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new KeyframeInfo();
            }
            case 4: {
                return new MessageBuilder(KeyframeInfo.DEFAULT_INSTANCE);
            }
            case 5: {
                return KeyframeInfo.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The parser is built at most once: the volatile field is checked without locking,
                // then checked again under the class lock before the parser is created.
                if ((parser = KeyframeInfo.PARSER) == null) {
                    synchronized (KeyframeInfo.class) {
                        if ((parser = KeyframeInfo.PARSER) == null) {
                            parser = new DefaultMessageParser(KeyframeInfo.DEFAULT_INSTANCE);
                            KeyframeInfo.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
