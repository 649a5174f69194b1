/*
 * Singleton supplier wrapping one TransportFlagsImpl through FlagPreconditions.ofInstance; get
 * returns the instance held in that CachedSupplier.
 */
package unnamed;

public final class TransportFlagsSupplier implements ValueSupplier {
    public static final TransportFlagsSupplier INSTANCE = new TransportFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new TransportFlagsImpl());

    @Override
    public final TransportFlags get() {
        return (TransportFlags) ((CachedSupplier) this.provider).value;
    }
}
