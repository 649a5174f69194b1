/*
 * Singleton that hands out one StatusFlagsImpl as StatusController; get casts the supplier to
 * CachedSupplier and reads its value.
 */
package unnamed;

public final class StatusHolder implements ValueSupplier {
    public static final StatusHolder INSTANCE = new StatusHolder();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new StatusFlagsImpl());

    @Override
    public final StatusController get() {
        return (StatusController) ((CachedSupplier) provider).value;
    }
}
