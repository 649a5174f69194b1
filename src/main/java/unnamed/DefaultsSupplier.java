/*
 * A config source whose get always answers ConfigRecord.absent(), whatever kind it was built with.
 */
package unnamed;

/**
 * Supplies the value of an optional binding that the app leaves unset: always absent. The kind
 * only tells the bindings apart.
 */
public final class DefaultsSupplier implements ConfigSource {
    private final int kind;

    public DefaultsSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // The kind plays no part here, so every instance gives the same answer.
        return ConfigRecord.absent();
    }
}
