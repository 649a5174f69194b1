/*
 * Holds a non-null ConfigSource. Each get returns ScopedProvider.of for it rather than a value, so
 * unless the source is a Holder, every call yields a new caching wrapper.
 */
package unnamed;

import java.util.Objects;

public final class ProviderFactory3 implements ConfigSource {
    private final ConfigSource provider;

    private ProviderFactory3(ConfigSource provider2) {
        this.provider = provider2;
    }

    public static ConfigSource of(ConfigSource provider2) {
        return new ProviderFactory3(Objects.requireNonNull(provider2));
    }

    @Override
    public final Object get() {
        return ScopedProvider.of(this.provider);
    }
}
