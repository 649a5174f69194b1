/*
 * Binding provider whose get returns whatever the services source gives. Of the seven sources
 * passed in, only that one is kept.
 */
package unnamed;

/** Provides the metric services of the Primes component: the set the services source gives. */
public final class ComponentProviderFactory implements BindingProvider {
  private final ConfigSource servicesSource;

  public ComponentProviderFactory(
      ConfigSource clockSource,
      ConfigSource servicesSource,
      ConfigSource samplerSource,
      ConfigSource eventSource,
      ConfigSource trackerSource,
      ConfigSource optionalSource,
      ConfigSource bundleSource) {
    this.servicesSource = servicesSource;
  }

  @Override
  public Object get() {
    // Nothing is cached, so each call asks the source again.
    return servicesSource.get();
  }
}
