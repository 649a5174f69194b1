/*
 * Singleton that keeps one CompactFlags and returns it as a ClientLoggingFactory; get casts the
 * supplier to CachedSupplier and reads its value.
 */
package unnamed;

public final class ClientLoggingHolder implements ValueSupplier {
    public static final ClientLoggingHolder INSTANCE = new ClientLoggingHolder();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new CompactFlags());

    @Override
    public final ClientLoggingFactory get() {
        return (ClientLoggingFactory) ((CachedSupplier) provider).value;
    }
}
