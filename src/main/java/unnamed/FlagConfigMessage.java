/*
 * Message type with one repeated field, values, which starts as the shared empty list. Its
 * dynamicMethod answers numbered requests from the ProtoMessage base with schema info, a new
 * instance, a builder, the shared default or a parser that is built on first use.
 */
package unnamed;

public final class FlagConfigMessage extends ProtoMessage
        implements ProtoMessageMarker {

    /**
     * Set on first parser request; volatile so the double-checked lock below publishes a fully
     * built parser.
     */
    private static volatile MessageParser parser;
    public static final FlagConfigMessage DEFAULT_INSTANCE = new FlagConfigMessage();
    public ProtoList values = ProtoLists.EMPTY;

    static {
        // Registers the shared default with the base class when the class loads.
        ProtoMessage.registerDefaultInstance(FlagConfigMessage.class, DEFAULT_INSTANCE);
    }

    private FlagConfigMessage() {
    }

    @Override
    protected final Object dynamicMethod(int paramInt, Object paramObject) {
        // Offset by one, so request 1 hits case 0. Case 1 and unknown values return null through
        // default. Case 6 has no return and falls through to the parser code below.
        switch (paramInt - 1)
        {
            default:
                return null;
            case 0:
                return (byte)1;
            case 2:
            {
                Object[] arrayOfObject = {""};
                return newMessageInfo(DEFAULT_INSTANCE, "", arrayOfObject);
            }
            case 3:
                return new FlagConfigMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
        }
        // The unlocked read skips the lock once the parser is set. The re-read under the class
        // lock stops two threads from each building a parser.
        MessageParser localParser = parser;
        if (localParser == null) {
            synchronized (FlagConfigMessage.class) {
                localParser = parser;
                if (localParser == null) {
                    localParser = new DefaultMessageParser(DEFAULT_INSTANCE);
                    parser = localParser;
                }
            }
        }
        return localParser;
    }
}
