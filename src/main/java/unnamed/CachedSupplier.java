/*
 * Memoizes a source with double-checked locking. The value field starts at a private sentinel; the
 * first get, under the lock, asks the source and stores the result. Later gets read the volatile
 * field without locking.
 */
package unnamed;

/**
 * A supplier that computes its value at most once and then hands out the same value on every call;
 * made either around a source or around a value that is already known.
 */
public final class CachedSupplier implements ValueSupplier, ConfigSource {
    /**
     * A sentinel rather than null, so a source that returns null is cached too and never asked
     * again.
     */
    private static final Object UNSET = new Object();

    private volatile ConfigSource source;
    /** The value, once known. */
    public volatile Object value;

    /** Holds an already known value. */
    public CachedSupplier(Object value) {
        this.value = value;
    }

    private CachedSupplier(ConfigSource source) {
        this.source = source;
        this.value = UNSET;
    }

    /** Wraps a source so it is asked only once; a source that already caches is returned as is. */
    public static ConfigSource wrap(ConfigSource source) {
        if (source == null) {
            throw new NullPointerException();
        }
        // Avoids wrapping twice, which would only add another lock.
        if (source instanceof CachedSupplier) {
            return source;
        }
        return new CachedSupplier(source);
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                // Reads the field again under the lock, since another thread may have stored the
                // value while this one waited.
                result = value;
                if (result == UNSET) {
                    result = source.get();
                    value = result;
                    // The source is not needed any more and may hold on to a lot.
                    source = null;
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        Object current = value;
        return "Suppliers.memoize(" + (current == UNSET ? "<supplier that returned later>" : current) + ")";
    }
}
