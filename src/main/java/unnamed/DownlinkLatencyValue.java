/*
 * Pairs a downlink bandwidth with a latency in ms; two samples are equivalent only if both fields
 * match.
 */
package unnamed;

public final class DownlinkLatencyValue extends TimeSeriesValue {
  public final long downlinkBandwidth;

  public final long latencyMillis;

  public DownlinkLatencyValue(long timestamp, long downlinkBandwidth, long latencyMillis) {
    super(timestamp);
    this.downlinkBandwidth = downlinkBandwidth;
    this.latencyMillis = latencyMillis;
  }

  @Override
  public final boolean isEquivalent(TimeSeriesValue other) {
    // asDownlinkLatency throws UnsupportedOperationException unless the other value overrides it,
    // as this class does by returning itself.
    DownlinkLatencyValue otherValue = other.asDownlinkLatency();
    long otherBandwidth = otherValue.downlinkBandwidth;
    long otherLatency = otherValue.latencyMillis;
    return otherBandwidth == downlinkBandwidth && otherLatency == latencyMillis;
  }

  @Override
  public final DownlinkLatencyValue asDownlinkLatency() {
    return this;
  }
}
