/*
 * Selector enum for a metric case.
 */
package unnamed;

public enum MetricCase {
    DOWNLINK_BANDWIDTH_THRESHOLD_KBPS,
    LATENCY_THRESHOLD_MILLIS,
    METRIC_NOT_SET;

    /**
     * Maps 2 and 3 to the two threshold cases and 0 to METRIC_NOT_SET; any other number, such as
     * 1, returns null.
     */
    public static MetricCase forNumber(final int value) {
        return switch (value) {
            case 2 -> MetricCase.DOWNLINK_BANDWIDTH_THRESHOLD_KBPS;
            case 3 -> MetricCase.LATENCY_THRESHOLD_MILLIS;
            case 0 -> MetricCase.METRIC_NOT_SET;
            default -> null;
        };
    }
}
