/*
 * Singleton supplier that returns the DelayFlagsImpl held in the CachedSupplier built by
 * FlagPreconditions.ofInstance.
 */
package unnamed;

public final class DelayFlagsSupplier implements ValueSupplier {
    public static final DelayFlagsSupplier INSTANCE = new DelayFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new DelayFlagsImpl());

    @Override
    public final DelayFlags get() {
        return (DelayFlags) ((CachedSupplier) this.provider).value;
    }
}
