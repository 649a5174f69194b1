package unnamed;

/**
 * Small comparisons of values.
 */
public final class ValueChecks {
    private ValueChecks() {
    }

    /** Whether both are null or equal. */
    public static boolean areEqual(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /** Negative, zero or positive as first is below, equal to or above second. */
    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }
}
