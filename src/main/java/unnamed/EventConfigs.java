/*
 * Immutable holder. The package-private constructor means code outside the package gets instances
 * only through newBuilder and the builder's build methods.
 */
package unnamed;

/**
 * The settings of an event metric of Primes: whether it is on, its mode, and whether it is
 * recorded per package.
 */
public final class EventConfigs {
    public final boolean enabled;
    public final int mode;
    public final boolean perPackage;

    EventConfigs(boolean enabled, int mode, boolean perPackage) {
        this.enabled = enabled;
        this.mode = mode;
        this.perPackage = perPackage;
    }

    public static EventConfigBuilder newBuilder() {
        return new EventConfigBuilder();
    }
}
