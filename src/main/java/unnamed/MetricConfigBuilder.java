/*
 * Gathers the settings of one metric through chained setters, each returning this builder, and
 * build turns them into a Metric after checking that four of them were set.
 */
package unnamed;

/** Builder of a {@link Metric}: the metric proto is required, the rest keep their defaults. */
public final class MetricConfigBuilder {
  private MetricProto metric;
  private String customEventName;
  /**
   * Boxed, like unsampled and debugLogsSize, so that null means never set.
   */
  private Boolean eventNameConstant;
  private Boolean unsampled;
  private Integer debugLogsSize;

  public MetricConfigBuilder() {}

  public MetricConfigBuilder setMetric(MetricProto metric) {
    if (metric == null) {
      throw new NullPointerException("Null metric");
    }
    this.metric = metric;
    return this;
  }

  public MetricConfigBuilder setCustomEventName(String customEventName) {
    this.customEventName = customEventName;
    return this;
  }

  public MetricConfigBuilder isEventNameConstant(boolean eventNameConstant) {
    this.eventNameConstant = eventNameConstant;
    return this;
  }

  public MetricConfigBuilder isUnsampled(boolean unsampled) {
    this.unsampled = unsampled;
    return this;
  }

  public MetricConfigBuilder debugLogsSize(int debugLogsSize) {
    this.debugLogsSize = debugLogsSize;
    return this;
  }

  public Metric build() {
    // Only customEventName may be left null; for example, setMetric plus isUnsampled(true) alone
    // still throws here, since eventNameConstant and debugLogsSize are null.
    if (metric == null || eventNameConstant == null || unsampled == null || debugLogsSize == null) {
      throw new IllegalStateException("Missing required properties of the metric");
    }
    return new Metric(
        customEventName, eventNameConstant, metric, null, null, null, unsampled, null, debugLogsSize);
  }
}
