package unnamed;

/** Holds data necessary for creating the metric. */
public final class Metric {
  /**
   * A custom event name. When isEventNameConstant is false, it is recorded as metadata, and when
   * isEventNameConstant is true, it fills the event name field of metric.
   */
  public String customEventName;

  /** Whether {@link #customEventName} should fill the event name field in metric. */
  public boolean isEventNameConstant;

  /** Business specific metric data in the form of proto. */
  public MetricProto metric;

  /** A metric extension proto. */
  public MetricExtension metricExtension;

  /** Name of the component that this metric is accounted to. */
  public String accountableComponentName;

  /** The sample rate per mille. */
  public Long sampleRatePermille;

  /** If true, this metric is logged irrespective of the sample rate. */
  public boolean isUnsampled;

  /** The time when debug logs were generated, or null if no debug logs are attached. */
  public DebugLogs debugLogsTime;

  /** The maximum number of debug log entries to attach. */
  public int debugLogsSize;

  /**
   * No-arg constructor leaves every field at its Java default, so metric is null until assigned.
   */
  public Metric() {}

  /**
   * Creates a default metric configuration builder.
   *
   * <ul>
   *   <li>isEventNameConstant is false
   *   <li>isUnsampled is false
   *   <li>debugLogsSize is 0
   * </ul>
   */
  public static MetricConfigBuilder createDefault() {
    // Only the three listed flags are preset; every other builder value is left unset.
    MetricConfigBuilder builder = new MetricConfigBuilder();
    builder.isEventNameConstant(false);
    builder.isUnsampled(false);
    builder.debugLogsSize(0);
    return builder;
  }

  @Override
  public final boolean equals(Object o) {
    // Identity shortcut; equal objects must also agree in hashCode, which hashes the same nine
    // fields.
    if (o == this) {
      return true;
    }
    if (o instanceof Metric) {
      Metric other = (Metric) o;
      // metric is compared without a null check, so equals throws NullPointerException when this
      // metric's proto is null; the other fields are null-tolerant.
      return (customEventName == null
              ? other.customEventName == null
              : customEventName.equals(other.customEventName))
          && isEventNameConstant == other.isEventNameConstant
          && metric.equals(other.metric)
          && (metricExtension == null
              ? other.metricExtension == null
              : metricExtension.equals(other.metricExtension))
          && (accountableComponentName == null
              ? other.accountableComponentName == null
              : accountableComponentName.equals(other.accountableComponentName))
          && (sampleRatePermille == null
              ? other.sampleRatePermille == null
              : sampleRatePermille.equals(other.sampleRatePermille))
          && isUnsampled == other.isUnsampled
          && (debugLogsTime == null
              ? other.debugLogsTime == null
              : debugLogsTime.equals(other.debugLogsTime))
          && debugLogsSize == other.debugLogsSize;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is folded as hash * 1000003 ^ fieldHash, seeded by XOR with 1000003; a null field
    // contributes 0.
    int hash = (customEventName == null ? 0 : customEventName.hashCode()) ^ 1000003;
    // Booleans hash as 1231 for true and 1237 for false, matching Boolean.hashCode.
    int eventNameConstantHash = isEventNameConstant ? 1231 : 1237;
    // Mutable protos are hashed each time; immutable ones memoize their hash.
    int metricHash;
    // metric must be non-null here, as in equals.
    if (metric.isMutable()) {
      metricHash = metric.computeHashCode();
    } else {
      metricHash = metric.memoizedHashCode;
      // Zero means the memoized hash is not yet computed; a proto whose real hash is 0 is
      // recomputed on every call.
      if (metricHash == 0) {
        metricHash = metric.computeHashCode();
        metric.memoizedHashCode = metricHash;
      }
    }
    int extensionHash;
    // A null extension contributes 0, keeping equal metrics with no extension at the same hash.
    if (metricExtension == null) {
      extensionHash = 0;
    } else if (metricExtension.isMutable()) {
      extensionHash = metricExtension.computeHashCode();
    } else {
      extensionHash = metricExtension.memoizedHashCode;
      if (extensionHash == 0) {
        extensionHash = metricExtension.computeHashCode();
        metricExtension.memoizedHashCode = extensionHash;
      }
    }
    // Field order here must stay fixed; reordering changes every hash value.
    hash = hash * 1000003 ^ eventNameConstantHash;
    hash = hash * 1000003 ^ metricHash;
    hash = hash * 1000003 ^ extensionHash;
    hash = hash * 1000003
        ^ (accountableComponentName == null ? 0 : accountableComponentName.hashCode());
    hash = hash * 1000003 ^ (sampleRatePermille == null ? 0 : sampleRatePermille.hashCode());
    hash = hash * 1000003 ^ (isUnsampled ? 1231 : 1237);
    hash = hash * 1000003 ^ (debugLogsTime == null ? 0 : debugLogsTime.hashCode());
    return hash * 1000003 ^ debugLogsSize;
  }

  @Override
  public final String toString() {
    return "Metric{customEventName=" + customEventName
        + ", isEventNameConstant=" + isEventNameConstant
        + ", metric=" + String.valueOf(metric)
        + ", metricExtension=" + String.valueOf(metricExtension)
        + ", accountableComponentName=" + accountableComponentName
        + ", sampleRatePermille=" + sampleRatePermille
        + ", isUnsampled=" + isUnsampled
        + ", debugLogsTime=" + String.valueOf(debugLogsTime)
        + ", debugLogsSize=" + debugLogsSize + "}";
  }

  /**
   * Assigns the fields as given, with no validation or copying.
   */
  public Metric(
      String customEventName,
      boolean isEventNameConstant,
      MetricProto metric,
      MetricExtension metricExtension,
      String accountableComponentName,
      Long sampleRatePermille,
      boolean isUnsampled,
      DebugLogs debugLogsTime,
      int debugLogsSize) {
    this.customEventName = customEventName;
    this.isEventNameConstant = isEventNameConstant;
    this.metric = metric;
    this.metricExtension = metricExtension;
    this.accountableComponentName = accountableComponentName;
    this.sampleRatePermille = sampleRatePermille;
    this.isUnsampled = isUnsampled;
    this.debugLogsTime = debugLogsTime;
    this.debugLogsSize = debugLogsSize;
  }
}
