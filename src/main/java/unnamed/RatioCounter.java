/*
 * Histogram counter whose only constructor takes over another's values.
 */
package unnamed;

public final class RatioCounter extends HistogramCounter {
  public RatioCounter(CounterRegistry registry, RatioCounter other) {
    super(registry, (HistogramCounter) other);
  }
}
