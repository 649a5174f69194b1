/*
 * Asks options on every call, and asks source only when options gives no present ConfigRecord.
 */
package unnamed;

/**
 * Supplies the source's value, unless the optional options binding holds a value to use instead.
 */
public final class StateSupplier implements ConfigSource {
    private final ConfigSource source;
    private final ConfigSource options;
    private final int kind;

    public StateSupplier(ConfigSource source, ConfigSource options, int kind) {
        this.source = source;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Object override = options.get();
        // Any other result from options falls through to source, whether it is null, an absent
        // record or not a record at all.
        if (override instanceof ConfigRecord && ((ConfigRecord) override).isPresent()) {
            return ((ConfigRecord) override).get();
        }
        return source.get();
    }
}
