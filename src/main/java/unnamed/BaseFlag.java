/*
 * Pairs a flag key with the value used when its store holds none; both are fixed at construction.
 */
package unnamed;

/**
 * A Gservices-backed value: its key and the value used when Gservices has none.
 */
public abstract class BaseFlag {
    public final String key;
    public final Object defaultValue;

    protected BaseFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
