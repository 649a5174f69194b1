/*
 * An enum with a single instance whose get always returns null, so callers must treat null as
 * having no value.
 */
package unnamed;

/** A source that has no value to give: every call returns null. */
public enum NullSupplier implements ConfigSource {
    INSTANCE;

    @Override
    public Object get() {
        return null;
    }
}
