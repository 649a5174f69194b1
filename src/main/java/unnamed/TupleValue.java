package unnamed;

/** Superclass for {@link TimeSeriesValue} types containing a tuple of multiple values. */
public abstract class TupleValue extends TimeSeriesValue {
  /**
   * Element count must match the series tuple length or add drops the value.
   */
  public final ImmutableList tuple;

  public TupleValue(long timestamp, ImmutableList value) {
    super(timestamp);
    tuple = value;
  }

  @Override
  public final boolean isEquivalent(TimeSeriesValue other) {
    ImmutableList otherTuple = other.asTuple().tuple;
    // Throws if the other value is not a tuple value.
    return AutoWifiHelper.listEquals(tuple, otherTuple);
  }

  public abstract boolean isEmpty();

  @Override
  public final TupleValue asTuple() {
    return this;
  }
}
