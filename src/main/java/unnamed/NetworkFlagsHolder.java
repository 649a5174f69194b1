/*
 * Singleton that hands out one WifiAssistantFlags as NetworkFlags; get casts the supplier to
 * CachedSupplier and reads its value.
 */
package unnamed;

public final class NetworkFlagsHolder implements ValueSupplier {
    public static final NetworkFlagsHolder INSTANCE = new NetworkFlagsHolder();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new WifiAssistantFlags());

    @Override
    public final NetworkFlags get() {
        return (NetworkFlags) ((CachedSupplier) provider).value;
    }
}
