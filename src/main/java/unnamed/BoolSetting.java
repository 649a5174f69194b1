/*
 * Holds a boolean value and an int bit field as a message type whose runtime hooks all go through
 * dynamicMethod. Each selector case returns one piece of message support: an initialized flag,
 * field layout info, a new instance, a builder, the shared default instance, or a parser that is
 * created once.
 */
package unnamed;

public final class BoolSetting extends ProtoMessage implements ProtoMessageMarker {
    public static final BoolSetting DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public boolean value;
    public int bitField0;

    private BoolSetting() {
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // The switch is on n minus one, so n of 7 reaches the parser case and n of 2 falls into
        // default and returns null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", ""};
                return this.newMessageInfo(BoolSetting.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new BoolSetting();
            }
            case 4: {
                return new MessageBuilder(BoolSetting.DEFAULT_INSTANCE);
            }
            case 5: {
                return BoolSetting.DEFAULT_INSTANCE;
            }
            case 6: {
                // The volatile field is read once and the lock is taken only while it is still
                // null, so later calls skip synchronization entirely.
                final MessageParser parser = BoolSetting.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (BoolSetting.class) {
                    MessageParser parser2;
                    // The second check inside the lock stops two racing threads from each creating
                    // and storing their own parser.
                    if ((parser2 = BoolSetting.PARSER) == null) {
                        parser2 = new DefaultMessageParser(BoolSetting.DEFAULT_INSTANCE);
                        BoolSetting.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                return null;
            }
        }
    }

    static {
        // The default instance is assigned before registration, so the object registered is the
        // same one cases 2, 4, 5 and 6 pass along.
        registerDefaultInstance(BoolSetting.class, DEFAULT_INSTANCE = new BoolSetting());
    }
}
