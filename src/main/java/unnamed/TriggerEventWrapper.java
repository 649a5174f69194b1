/*
 * Wraps a single TriggerEvent with an int bit field and an initialized flag, and dispatches
 * message hooks through dynamicMethod. Case 0 returns the stored flag, and any unlisted selector
 * rewrites it from whether o is null. The other cases return layout info from a two-entry array, a
 * new instance, a builder, the default instance or a parser created once.
 */
package unnamed;

public final class TriggerEventWrapper extends ProtoMessage implements ProtoMessageMarker {
    public static final TriggerEventWrapper DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public TriggerEvent triggerEvent;
    public int bitField0;
    private byte memoizedIsInitialized;

    private TriggerEventWrapper() {
        // A new instance starts its flag at 2, which the default case never writes, so 2 shows no
        // value has been stored yet.
        this.memoizedIsInitialized = 2;
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        final int n2 = 1;
        switch (n - 1) {
            case 0: {
                // Returns 2, 0 or 1, depending on whether and how the default case has last run on
                // this instance.
                return this.memoizedIsInitialized;
            }
            case 2: {
                final Object[] s = new Object[]{"", ""};
                return this.newMessageInfo(TriggerEventWrapper.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new TriggerEventWrapper();
            }
            case 4: {
                return new MessageBuilder(TriggerEventWrapper.DEFAULT_INSTANCE);
            }
            case 5: {
                return TriggerEventWrapper.DEFAULT_INSTANCE;
            }
            case 6: {
                // Unlocked read of the volatile parser field; the lock is taken only while it is
                // still null.
                final MessageParser parser = TriggerEventWrapper.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (TriggerEventWrapper.class) {
                    MessageParser parser2;
                    // The recheck under the class lock keeps a single parser even when several
                    // threads arrive at once.
                    if ((parser2 = TriggerEventWrapper.PARSER) == null) {
                        parser2 = new DefaultMessageParser(TriggerEventWrapper.DEFAULT_INSTANCE);
                        TriggerEventWrapper.PARSER = parser2;
                    }
                    return parser2;
                }
            }
            default: {
                byte b;
                // For example, dynamicMethod(9, someObject) stores 1 and returns null, and a later
                // call with n of 1 reports 1.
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
        // The default instance is stored and registered when the class loads, and case 5 and the
        // parser use this same object.
        registerDefaultInstance(TriggerEventWrapper.class, DEFAULT_INSTANCE = new TriggerEventWrapper());
    }
}
