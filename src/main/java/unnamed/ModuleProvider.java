/*
 * Adapts a config source to the binding-provider interface. Each get asks the source again, so
 * nothing is cached here.
 */
package unnamed;

/**
 * A binding of the Primes component that it takes as it is from one source: the application
 * context, or (index 20) the lifecycle monitor. The index only tells the bindings apart.
 */
public final class ModuleProvider implements BindingProvider {
  private final ConfigSource source;
  private final int index;

  public ModuleProvider(ConfigSource source, int index) {
    this.source = source;
    this.index = index;
  }

  @Override
  public Object get() {
    return source.get();
  }
}
