/*
 * Counter variant whose only constructor takes over another counter's values.
 */
package unnamed;

public final class BooleanCounter extends AbstractCounter {

  public BooleanCounter(CounterRegistry registry, BooleanCounter other) {
    super(registry, (AbstractCounter) other);
  }
}
