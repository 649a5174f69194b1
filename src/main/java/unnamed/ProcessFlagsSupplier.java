/*
 * Singleton supplier wrapping one ProcessFlagsImpl through FlagPreconditions.ofInstance; get
 * returns the instance held in that CachedSupplier.
 */
package unnamed;

public final class ProcessFlagsSupplier implements ValueSupplier {
    public static final ProcessFlagsSupplier INSTANCE = new ProcessFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new ProcessFlagsImpl());

    @Override
    public final ProcessFlags get() {
        return (ProcessFlags) ((CachedSupplier) this.provider).value;
    }
}
