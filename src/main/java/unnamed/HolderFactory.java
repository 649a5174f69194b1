/*
 * Each get builds a new ConfigHolder whose secondary slot holds the first source wrapped by
 * ProviderFactory3.of and whose target holds the second source unchanged.
 */
package unnamed;

public final class HolderFactory implements BindingProvider {
    private final ConfigSource firstProvider;
    private final ConfigSource secondProvider;

    public HolderFactory(ConfigSource firstProvider, ConfigSource secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final ConfigHolder get() {
        ConfigSource provider = ProviderFactory3.of(this.firstProvider);
        return new ConfigHolder(provider, this.secondProvider);
    }
}
