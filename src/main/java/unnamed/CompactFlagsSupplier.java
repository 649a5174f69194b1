/*
 * Singleton supplier wrapping one CompactFlagsProviderImpl through FlagPreconditions.ofInstance.
 */
package unnamed;

public final class CompactFlagsSupplier implements ValueSupplier {
    public static final CompactFlagsSupplier INSTANCE = new CompactFlagsSupplier();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new CompactFlagsProviderImpl());

    @Override
    public final CompactFlagsProvider get() {
        // Reads the value field directly, so it depends on ofInstance having returned a
        // CachedSupplier.
        return (CompactFlagsProvider) ((CachedSupplier) this.provider).value;
    }
}
