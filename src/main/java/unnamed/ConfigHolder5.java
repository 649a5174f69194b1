/*
 * Singleton that wraps one ConfigFlagsImpl built with a null argument; get unwraps it by casting
 * the supplier to CachedSupplier.
 */
package unnamed;

public final class ConfigHolder5 implements ValueSupplier {
    public static final ConfigHolder5 INSTANCE = new ConfigHolder5();
    private final ValueSupplier provider = FlagPreconditions.ofInstance(new ConfigFlagsImpl(null));

    @Override
    public final ConfigFlagsImpl get() {
        return (ConfigFlagsImpl) ((CachedSupplier) this.provider).value;
    }
}
