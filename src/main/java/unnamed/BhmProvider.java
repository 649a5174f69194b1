/*
 * Supplies a BhmManager from an injected config record: it passes BHM_CONFIG to the record's or()
 * and calls get() on the ConfigSource that results.
 */
package unnamed;

public final class BhmProvider implements BindingProvider {
    private final ConfigSource provider;

    public BhmProvider(ConfigSource configSource) {
        this.provider = configSource;
    }

    @Override
    public final BhmManager get() {
        ConfigSource supplier = (ConfigSource) ((ConfigRecord) ((InstanceProvider) this.provider).instance).or(ConfigSupplier.BHM_CONFIG);
        BhmManager bhmManager = (BhmManager) supplier.get();
        // getClass() throws NullPointerException on a null manager, so null is never returned.
        bhmManager.getClass();
        return bhmManager;
    }
}
