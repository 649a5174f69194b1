/*
 * Maps an injected ConfigRecord to a ConfigRecord of a value. When the record is present, its
 * ConfigSource is asked for a ConfigValue that is wrapped with ConfigRecord.of; otherwise
 * Absent.INSTANCE is returned.
 */
package unnamed;

public final class OptionalBidProvider implements BindingProvider {
    private final ConfigSource provider;

    public OptionalBidProvider(ConfigSource configSource) {
        this.provider = configSource;
    }

    @Override
    public final ConfigRecord get() {
        // The source must be an InstanceProvider holding a ConfigRecord; anything else fails with
        // ClassCastException.
        ConfigRecord optional = (ConfigRecord) ((InstanceProvider) this.provider).instance;
        if (optional.isPresent()) {
            ConfigSource provider = (ConfigSource) optional.get();
            return ConfigRecord.of((ConfigValue) provider.get());
        }
        return Absent.INSTANCE;
    }
}
