/*
 * Histogram counter whose only constructor takes over another's values.
 */
package unnamed;

public final class TimerCounter extends HistogramCounter {

  public TimerCounter(CounterRegistry registry, TimerCounter other) {
    super(registry, other);
  }
}
