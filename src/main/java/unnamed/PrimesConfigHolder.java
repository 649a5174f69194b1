/*
 * Singleton that hands out one PrimesConfigImpl as PrimesConfig; get casts the supplier to
 * CachedSupplier and reads its value.
 */
package unnamed;

public final class PrimesConfigHolder implements ValueSupplier {
    public static final PrimesConfigHolder INSTANCE = new PrimesConfigHolder();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new PrimesConfigImpl());

    @Override
    public final PrimesConfig get() {
        return (PrimesConfig) ((CachedSupplier) provider).value;
    }
}
