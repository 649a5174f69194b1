/*
 * Message type holding a name string, an int kind, four booleans and a private bit field. Like
 * FlagConfigMessage, its dynamicMethod answers the base class's numbered requests with schema
 * info, new instances, a builder, the shared default or a lazily built parser.
 */
package unnamed;

public final class FlagSnapshot extends ProtoMessage
        implements ProtoMessageMarker {

    private static volatile MessageParser parser;
    public static final FlagSnapshot DEFAULT_INSTANCE;
    public boolean enabled;
    public int kind;
    public boolean required;
    public boolean cached;
    public boolean visible;
    private int bitField;
    /**
     * Starts as an empty string, so even a fresh instance has a non-null name.
     */
    public String name = "";

    static {
        // The default is built and registered when the class loads, before dynamicMethod can
        // return it.
        FlagSnapshot instance = new FlagSnapshot();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.registerDefaultInstance(instance.getClass(), DEFAULT_INSTANCE);
    }

    private FlagSnapshot() {
        ProtoLists emptySet = ProtoLists.EMPTY;
    }

    @Override
    protected final Object dynamicMethod(int paramInt, Object paramObject) {
        // Same offset-by-one dispatch as FlagConfigMessage: case 6 falls through to parser
        // creation, and case 1 and unknown values return null.
        switch (paramInt - 1)
        {
            default:
                return null;
            case 0:
                return (byte)1;
            case 2:
            {
                // Eight schema objects; slot 4 is the only one that is not a string and carries
                // FlagEnums.VERIFIER.
                Object[] arrayOfObject = new Object[8];
                arrayOfObject[0] = "";
                arrayOfObject[1] = "";
                arrayOfObject[2] = "";
                arrayOfObject[3] = "";
                arrayOfObject[4] = FlagEnums.VERIFIER;
                arrayOfObject[5] = "";
                arrayOfObject[6] = "";
                arrayOfObject[7] = "";
                return newMessageInfo(DEFAULT_INSTANCE, "", arrayOfObject);
            }
            case 3:
                return new FlagSnapshot();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
        }
        // The parser is created at most once, under the class lock, with double-checked locking on
        // the volatile field.
        MessageParser localParser = parser;
        if (localParser == null) {
            synchronized (FlagSnapshot.class) {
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
