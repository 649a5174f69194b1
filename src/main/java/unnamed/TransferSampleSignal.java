/*
 * Stores sent and received counts plus a derived bandwidth as a three-element tuple; isEmpty
 * ignores the bandwidth.
 */
package unnamed;

/**
 * Class representing the sent/received counts of a transfer sample and the derived bandwidth.
 */
public final class TransferSampleSignal extends TupleValue {
  public TransferSampleSignal(long timestamp, Bounds2 transferQuantities) {
    // Bandwidth is bottom * 8000 / right, or 0 when right is not positive, which avoids a zero
    // divisor; for example bottom 1000 and right 2000 give 4000. Index 0 is sent, 1 is received.
    super(
        /* timestamp= */ timestamp,
        ImmutableList.of(
            (long) transferQuantities.left,
            (long) transferQuantities.top,
            transferQuantities.right > 0
                ? (transferQuantities.bottom * 8_000L / transferQuantities.right)
                : 0L));
  }

  public final long getReceivedCount() {
    return (Long) tuple.get(1);
  }

  public final long getSentCount() {
    return (Long) tuple.get(0);
  }

  public final long getBandwidthKbps() {
    return (Long) tuple.get(2);
  }

  @Override
  public final boolean isEmpty() {
    return getSentCount() == 0 && getReceivedCount() == 0;
  }
}
