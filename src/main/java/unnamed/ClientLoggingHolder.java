package unnamed;

public final class ClientLoggingHolder implements col {
    public static final ClientLoggingHolder INSTANCE = new ClientLoggingHolder();
    private final col provider = bqp.e(new CompactFlags());

    @Override
    public final ClientLoggingFactory a() {
        return (ClientLoggingFactory) ((coo) provider).a_2;
    }
}
