/*
 * Stores a downlink bandwidth in kbps and a latency in ms as a two-element tuple, so equivalence
 * is the tuple comparison inherited from TupleValue.
 */
package unnamed;

import j$.util.Optional;

/** Downlink bandwidth and latency sample. */
public final class LatencySignal extends TupleValue {
  public Optional cachedLatestValue;

  public LatencySignal(long timestamp, long downlinkBandwidthKbps, long latencyMillis) {
    // Index order is fixed, 0 for bandwidth and 1 for latency; the getters cast each element back
    // from a boxed Long.
    super(timestamp, ImmutableList.of(downlinkBandwidthKbps, latencyMillis));
    cachedLatestValue = Optional.empty();
  }

  public final long getDownlinkBandwidthKbps() {
    return (Long) tuple.get(0);
  }

  public final long getLatencyMillis() {
    return (Long) tuple.get(1);
  }

  @Override
  public final boolean isEmpty() {
    return getDownlinkBandwidthKbps() == 0 && getLatencyMillis() == 0;
  }

  @Override
  public final String toString() {
    long downlinkBandwidthKbps = getDownlinkBandwidthKbps();
    long latencyMillis = getLatencyMillis();

    // For timestamp 1500, 2000 kbps and 40 ms this yields
    // NetworkQualitySignal{elapsedRealtimeMillis: 1500, downlinkBandwidthKbps: 2000,
    // latencyMillis: 40}.
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkQualitySignal{");
    sb.append("elapsedRealtimeMillis: ").append(timestamp).append(", ");
    sb.append("downlinkBandwidthKbps: ").append(downlinkBandwidthKbps).append(", ");
    sb.append("latencyMillis: ").append(latencyMillis).append("}");
    return sb.toString();
  }
}
