/*
 * Null-safe equality and int ordering helpers.
 */
package unnamed;

/**
 * Small comparisons of values.
 */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        // The identity test makes two nulls equal; a null first value with a non-null second gives
        // false.
        return first == second || (first != null && first.equals(second));
    }

    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }
}
