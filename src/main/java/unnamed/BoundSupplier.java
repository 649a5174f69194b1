/*
 * A ConfigSource that unwraps the ConfigRecord another source supplies.
 */
package unnamed;

/**
 * Supplies the value an optional binding holds, or null when it is absent; kind only tells the
 * bindings apart.
 */
public final class BoundSupplier implements ConfigSource {
    private final ConfigSource source;
    private final int kind;

    public BoundSupplier(ConfigSource source, int kind, Object unused) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Reads the wrapped source on every call, so later changes show through; a value that is
        // not a ConfigRecord throws ClassCastException.
        return ((ConfigRecord) source.get()).orNull();
    }
}
