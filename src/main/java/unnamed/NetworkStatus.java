/*
 * Holds a flag, several int and long values, and a name, with all message hooks routed through
 * dynamicMethod. Its eleven-entry info array mixes string entries with NumberValidator.VALIDATOR_7
 * and NumberValidator.VALIDATOR_6. The remaining cases return a new instance, a builder, the
 * default instance or a shared parser.
 */
package unnamed;

public final class NetworkStatus extends ProtoMessage implements ProtoMessageMarker {
    public static final NetworkStatus DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public boolean flag;
    public int valueE;
    public int valueD;
    public int valueC;
    public long valueH;
    public long valueG;
    public long valueF;
    public int numA;
    public String name;

    private NetworkStatus() {
        // The name starts as an empty string rather than null, so new instances and the default
        // instance never hold a null name.
        this.name = "";
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o) {
        // Selectors are shifted by one; n of 7 reaches the parser case and unlisted values return
        // null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] s = new Object[]{"", "", "", NumberValidator.VALIDATOR_7, "", "", NumberValidator.VALIDATOR_6, "", "", "", ""};
                return this.newMessageInfo(NetworkStatus.DEFAULT_INSTANCE, "", s);
            }
            case 3: {
                return new NetworkStatus();
            }
            case 4: {
                return new MessageBuilder(NetworkStatus.DEFAULT_INSTANCE);
            }
            case 5: {
                return NetworkStatus.DEFAULT_INSTANCE;
            }
            case 6: {
                // If the volatile field is already set it is returned without locking.
                final MessageParser parser = NetworkStatus.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (NetworkStatus.class) {
                    MessageParser parser2;
                    // Checking again under the class lock stops a second parser from replacing the
                    // first.
                    if ((parser2 = NetworkStatus.PARSER) == null) {
                        parser2 = new DefaultMessageParser(NetworkStatus.DEFAULT_INSTANCE);
                        NetworkStatus.PARSER = parser2;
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
        // Assigning and registering in one statement makes the default instance exist by the time
        // the class is usable.
        registerDefaultInstance(NetworkStatus.class, DEFAULT_INSTANCE = new NetworkStatus());
    }
}
