/*
 * Pulls one long out of a time-series value to serve as a comparator key, with the field chosen by
 * each shared constant's kind: received count, downlink bandwidth, bandwidth kbps, or the value
 * itself. SignalListener passes these to comparingLong to pick the max or min entry in a window.
 */
package unnamed;

import java.util.function.ToLongFunction;

public final class SeriesValueExtractor implements ToLongFunction {
  public static final SeriesValueExtractor identityValue = new SeriesValueExtractor(3);
  public static final SeriesValueExtractor countValue = new SeriesValueExtractor(2);
  public static final SeriesValueExtractor timestampValue = new SeriesValueExtractor(1);
  public static final SeriesValueExtractor latencyValue = new SeriesValueExtractor(0);
  private final int kind;

  @Override
  public final long applyAsLong(Object value) {
    switch (this.kind) {
      case 0:
        return ((TransferSampleSignal) ((TimeSeriesValue) value).asTuple()).getReceivedCount();
      case 1:
        return ((TimeSeriesValue) value).getDownlinkBandwidth();
      case 2:
        return ((TransferSampleSignal) ((TimeSeriesValue) value).asTuple()).getBandwidthKbps();
      // Kind 3 (identityValue) expects the input to already be a boxed Long.
      default:
        return ((Long) value).longValue();
    }
  }

  private SeriesValueExtractor(int kind) {
    this.kind = kind;
  }
}
