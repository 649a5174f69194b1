/*
 * Groups small static helpers used by the flag and config code: value suppliers built on
 * CachedSupplier, checks that forward to Preconditions, a map fill-in, and a reset that
 * invalidates every cached flag value.
 */
package unnamed;

import java.util.Map;

/**
 * Helpers of the flag and config code: suppliers of config values, a consistency check and a map
 * fill-in.
 */
public final class FlagPreconditions {
    private FlagPreconditions() {
    }

    public static ValueSupplier ofInstance(Object value) {
        return new CachedSupplier(value);
    }

    public static ValueSupplier memoize(ValueSupplier supplier) {
        // Passes the supplier's get method to CachedSupplier.wrap and casts the result back to
        // ValueSupplier.
        return (ValueSupplier) CachedSupplier.wrap(supplier::get);
    }

    /**
     * Throws IllegalStateException with the message exactly as given, with no template filling.
     */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    // The argument and state checks, as the flag and config code calls them.

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void checkArgument(boolean expression, String messageTemplate, Object... messageArgs) {
        Preconditions.checkArgument(expression, messageTemplate, messageArgs);
    }

    /**
     * Takes exactly two template arguments and reports a failure as an argument check, not a state
     * check.
     */
    public static void checkFormat(boolean expression, String messageTemplate, Object first, Object second) {
        Preconditions.checkArgument(expression, messageTemplate, first, second);
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void checkState(boolean expression, String messageTemplate, Object... messageArgs) {
        Preconditions.checkState(expression, messageTemplate, messageArgs);
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static void putEntry(String key, Object value, Map map) {
        // An existing entry under the same key is replaced.
        map.put(key, value);
    }

    public static void reset() {
        // After this call every Flag re-reads its sources on its next get.
        Flag.invalidateAll();
    }
}
