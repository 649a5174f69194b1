/*
 * Singleton supplier wrapping one ServiceFlagsImpl through FlagPreconditions.ofInstance; get
 * returns the instance held in that CachedSupplier.
 */
package unnamed;

public final class ServiceFlagsSupplier implements ValueSupplier {
    public static final ServiceFlagsSupplier INSTANCE = new ServiceFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new ServiceFlagsImpl());

    @Override
    public final ServiceFlags get() {
        return (ServiceFlags) ((CachedSupplier) this.provider).value;
    }
}
