/*
 * Singleton supplier that returns the CoreFlagsImpl held in the CachedSupplier built by
 * FlagPreconditions.ofInstance.
 */
package unnamed;

public final class CoreFlagsSupplier implements ValueSupplier {
    public static final CoreFlagsSupplier INSTANCE = new CoreFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new CoreFlagsImpl());

    @Override
    public final CoreFlags get() {
        return (CoreFlags) ((CachedSupplier) this.provider).value;
    }
}
