/*
 * Adapts another ConfigSource so that each get re-reads it and passes the value, or null, to
 * ConfigRecord.fromNullable.
 */
package unnamed;

/** Wraps what a source gives in a record: present when the source gives a value, absent for null. */
public final class OptionalSupplier implements ConfigSource {
    private final ConfigSource delegate;

    public OptionalSupplier(ConfigSource delegate) {
        // Checked here so that a null source fails at construction rather than on the first get.
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }

    @Override
    public ConfigRecord get() {
        return ConfigRecord.fromNullable(delegate.get());
    }
}
