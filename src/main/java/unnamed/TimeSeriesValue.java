/*
 * Base of the sample types: each carries a timestamp fixed at construction and a dirty flag that
 * only markDirty sets. The four accessors throw UnsupportedOperationException unless a subclass
 * overrides them, so callers must know the concrete type.
 */
package unnamed;

public abstract class TimeSeriesValue {
  public boolean dirty;
  public final long timestamp;

  public TupleValue asTuple() {
    throw new UnsupportedOperationException();
  }

  public long getDownlinkBandwidth() {
    throw new UnsupportedOperationException();
  }

  public DownlinkLatencyValue asDownlinkLatency() {
    throw new UnsupportedOperationException();
  }

  public boolean getBooleanValue() {
    throw new UnsupportedOperationException();
  }

  public TimeSeriesValue(long timestamp) {
    this.timestamp = timestamp;
  }

  public final void markDirty() {
    dirty = true;
  }

  /** Returns whether this value is equivalent to another value. Used to ignore dup values. */
  public abstract boolean isEquivalent(TimeSeriesValue other);
}
