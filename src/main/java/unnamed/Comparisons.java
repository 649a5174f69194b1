/*
 * Orders the two numbers first, then lets the operator decide which signs of that order count as a
 * match.
 */
package unnamed;

/**
 * Compares a measured value with a threshold under a comparison operator given by its enum number
 * (1 unspecified, 2 less than, 3 less than or equal, 4 equal, 5 greater than or equal, 6 greater
 * than). An unspecified or unknown operator never matches.
 */
public final class Comparisons {

    private Comparisons() {}

    public static boolean compareWithOperator(Number value, Number threshold, int operator) {
        int order = compare(value, threshold);
        switch (operator) {
            case 2:
                return order < 0;
            case 3:
                return order <= 0;
            case 4:
                return order == 0;
            case 5:
                return order >= 0;
            case 6:
                return order > 0;
            default:
                return false;
        }
    }

    private static int compare(Number a, Number b) {
        // Two integral boxes compare as longs, which stays exact past 2^53: 9007199254740993 and
        // 9007199254740992 differ as longs but are equal as doubles. Any other pairing, such as 3
        // against 3.0, compares as doubles, where the two are equal.
        if (isIntegral(a) && isIntegral(b)) {
            return Long.compare(a.longValue(), b.longValue());
        }
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
