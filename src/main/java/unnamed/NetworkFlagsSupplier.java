/*
 * Singleton supplier wrapping one NetworkFlagsImpl through FlagPreconditions.ofInstance; get
 * returns the instance held in that CachedSupplier.
 */
package unnamed;

public final class NetworkFlagsSupplier implements ValueSupplier {
    public static final NetworkFlagsSupplier INSTANCE = new NetworkFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new NetworkFlagsImpl());

    @Override
    public final NetworkFlags2 get() {
        return (NetworkFlags2) ((CachedSupplier) this.provider).value;
    }
}
