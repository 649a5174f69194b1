/*
 * Holds one boolean sample; equivalence compares it with the other value's getBooleanValue, so
 * that value must override the throwing base method.
 */
package unnamed;

public final class BooleanTimeSeriesValue extends TimeSeriesValue {
  private final boolean value;

  public BooleanTimeSeriesValue(long timestamp, boolean value) {
    super(timestamp);
    this.value = value;
  }

  @Override
  public final boolean isEquivalent(TimeSeriesValue other) {
    return value == other.getBooleanValue();
  }

  @Override
  public final boolean getBooleanValue() {
    return value;
  }
}
