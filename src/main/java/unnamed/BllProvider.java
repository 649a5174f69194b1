/*
 * Supplies a BllManager from an injected config record: it passes BLL_CONFIG to the record's or()
 * and calls get() on the ConfigSource that results.
 */
package unnamed;

public final class BllProvider implements BindingProvider {
    private final ConfigSource provider;

    public BllProvider(ConfigSource configSource) {
        this.provider = configSource;
    }

    @Override
    public final BllManager get() {
        ConfigSource supplier = (ConfigSource) ((ConfigRecord) ((InstanceProvider) this.provider).instance).or(ConfigSupplier.BLL_CONFIG);
        BllManager bllManager = (BllManager) supplier.get();
        // getClass() throws NullPointerException on a null manager, so null is never returned.
        bllManager.getClass();
        return bllManager;
    }
}
