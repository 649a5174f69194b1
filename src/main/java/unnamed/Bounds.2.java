package unnamed;

public final class Bounds extends ProtoMessage implements ProtoMessageMarker {
    public static final Bounds DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int left;
    public int top;
    public int right;
    public int bottom;

    static {
        DEFAULT_INSTANCE = new Bounds();
        ProtoMessage.registerDefaultInstance(Bounds.class, DEFAULT_INSTANCE);
    }

    private Bounds() {
    }

    // Generated-message operations selected by number; unlisted ones yield null.
    @Override
    protected final Object dynamicMethod(final int methodToInvoke, final Object arg) {
        switch (methodToInvoke - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return newMessageInfo(Bounds.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
            case 3: {
                return new Bounds();
            }
            case 4: {
                return new MessageBuilder(Bounds.DEFAULT_INSTANCE);
            }
            case 5: {
                return Bounds.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                if ((parser = Bounds.PARSER) == null) {
                    synchronized (Bounds.class) {
                        if ((parser = Bounds.PARSER) == null) {
                            parser = new DefaultMessageParser(Bounds.DEFAULT_INSTANCE);
                            Bounds.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
