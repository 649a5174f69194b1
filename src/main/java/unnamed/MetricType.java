package unnamed;

/** Which metric a network-quality rule compares: the case of its metric value. */
public enum MetricType {
  DOWNLINK_BANDWIDTH_KBPS(2),
  LATENCY_MILLIS(3),
  TYPE_NOT_SET(0);

  private final int number;

  MetricType(int number) {
    this.number = number;
  }

  /** The metric of a case number, or null for an unknown number. */
  public static MetricType forNumber(int number) {
    switch (number) {
      case 0:
        return TYPE_NOT_SET;
      case 2:
        return DOWNLINK_BANDWIDTH_KBPS;
      case 3:
        return LATENCY_MILLIS;
      default:
        return null;
    }
  }
}
