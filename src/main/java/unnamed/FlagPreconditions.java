package unnamed;

import java.util.Map;

/**
 * Helpers of the flag and config code: suppliers of config values, a consistency check and a map
 * fill-in.
 */
public final class FlagPreconditions {
    private FlagPreconditions() {
    }

    /** A supplier that always hands out the given value; its {@link CachedSupplier#value} holds it. */
    public static ValueSupplier ofInstance(Object value) {
        return new CachedSupplier(value);
    }

    /** A supplier that asks the given one once, on first use, and then keeps its value. */
    public static ValueSupplier memoize(ValueSupplier supplier) {
        return (ValueSupplier) CachedSupplier.wrap(supplier::get);
    }

    /** Throws when a config is not consistent with what the code relies on. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void putEntry(String key, Object value, Map map) {
        map.put(key, value);
    }

    /** Drops cached flag values after a new set of flags was taken in. */
    public static void reset() {
        Flag.invalidateAll();
    }
}
