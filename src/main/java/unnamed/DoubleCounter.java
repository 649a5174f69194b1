/*
 * Counter variant whose only constructor takes over another counter's values.
 */
package unnamed;

public final class DoubleCounter extends AbstractCounter {
  public DoubleCounter(CounterRegistry registry, DoubleCounter other) {
    super(registry, (AbstractCounter) other);
  }
}
