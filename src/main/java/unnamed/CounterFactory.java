/*
 * Returns, on every get(), whatever the wrapped source's get() returns at that moment; nothing is
 * cached here.
 */
package unnamed;

/** Provides the counters of the Primes component, as the given source makes them. */
public final class CounterFactory implements BindingProvider {
  private final ConfigSource counterSource;

  public CounterFactory(ConfigSource counterSource) {
    this.counterSource = counterSource;
  }

  @Override
  public Object get() {
    return counterSource.get();
  }
}
