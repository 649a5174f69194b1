/*
 * Holds one downlink bandwidth in kbps; equivalence compares it with the other value's bandwidth,
 * so that value must override the throwing base getter.
 */
package unnamed;

public final class BandwidthValue extends TimeSeriesValue {

  private final long bandwidthKbps;

  public BandwidthValue(long timestamp, long bandwidthKbps) {
    super(timestamp);
    this.bandwidthKbps = bandwidthKbps;
  }

  @Override
  public final boolean isEquivalent(TimeSeriesValue other) {
    return this.bandwidthKbps == other.getDownlinkBandwidth();
  }

  @Override
  public final long getDownlinkBandwidth() {
    return bandwidthKbps;
  }
}
