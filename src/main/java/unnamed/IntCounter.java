package unnamed;

/**
 * Counter made either fresh by name or by taking over another counter's values.
 */
public final class IntCounter extends AbstractCounter {

  public IntCounter(CounterRegistry registry, String name) {
    super(registry, name);
  }

  public IntCounter(CounterRegistry registry, IntCounter other) {
    super(registry, (AbstractCounter) other);
  }
}
