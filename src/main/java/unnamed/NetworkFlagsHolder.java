package unnamed;

public final class NetworkFlagsHolder implements col {
    public static final NetworkFlagsHolder INSTANCE = new NetworkFlagsHolder();
    private final col provider = bqp.e(new WifiAssistantFlags());

    @Override
    public final NetworkFlags a() {
        return (NetworkFlags) ((coo) provider).a_2;
    }
}
