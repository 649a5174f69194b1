/*
 * Holds several int and long values, a Payload, a FlagMessage and two strings, and keeps an
 * initialized flag that dynamicMethod can read and overwrite. Case 0 reports the stored flag
 * instead of a constant. Any unlisted selector, including n of 2, sets the flag from whether o is
 * null. The other cases return layout info with NumberValidator.VALIDATOR_8 entries, a new
 * instance, a builder, the default instance or a shared parser.
 */
package unnamed;

public final class TriggerEvent extends ProtoMessage implements ProtoMessageMarker {
    public static final TriggerEvent DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public int valueG;
    public Payload payload;
    public long valueH;
    public FlagMessage flags;
    public long valueK;
    public long valueJ;
    public String summary;
    public long valueC;
    public String title;
    public int valueB;
    public int bitField0;
    private byte memoizedIsInitialized;

    private TriggerEvent() {
        // The flag starts at 2, a value the default case never writes, so it shows the flag has
        // not yet been set.
        this.memoizedIsInitialized = 2;
        // Both strings start empty, so neither title nor summary is null on a new instance.
        this.title = "";
        this.summary = "";
        ProtoLists empty = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        final int n2 = 1;
        switch (n - 1) {
            case 0: {
                // Returns whatever the default case last stored, or 2 if it has never run on this
                // instance.
                return this.memoizedIsInitialized;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", NumberValidator.VALIDATOR_8, "", NumberValidator.VALIDATOR_8, "", "", "", "", "", "", "", ""};
                return this.newMessageInfo(TriggerEvent.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new TriggerEvent();
            }
            case 4: {
                return new MessageBuilder(TriggerEvent.DEFAULT_INSTANCE);
            }
            case 5: {
                return TriggerEvent.DEFAULT_INSTANCE;
            }
            case 6: {
                // A published parser is returned without locking; otherwise creation happens once
                // under the class lock.
                final MessageParser parser = TriggerEvent.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (TriggerEvent.class) {
                    MessageParser parser2;
                    if ((parser2 = TriggerEvent.PARSER) == null) {
                        parser2 = new DefaultMessageParser(TriggerEvent.DEFAULT_INSTANCE);
                        TriggerEvent.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                byte b;
                // For example, dynamicMethod(2, null) stores 0, and a later call with n of 1 then
                // returns 0; any non-null o stores 1.
                if (o == null) {
                    b = 0;
                } else {
                    b = (byte)n2;
                }
                final byte memoizedIsInitialized = b;
                this.memoizedIsInitialized = memoizedIsInitialized;
                return null;
            }
        }
    }

    static {
        // The default instance is created and registered in the static initializer before any call
        // can reach dynamicMethod.
        registerDefaultInstance(TriggerEvent.class, DEFAULT_INSTANCE = new TriggerEvent());
    }
}
