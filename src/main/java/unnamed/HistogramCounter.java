/*
 * Counter base extended by ratio and timer counters, holding a key alongside the inherited values.
 */
package unnamed;

public class HistogramCounter extends AbstractCounter {
  private CounterKey key;

  protected HistogramCounter(CounterRegistry registry, HistogramCounter other) {
    super(registry, other);
    CounterKey key = other.key;
    throw null;
  }
}
