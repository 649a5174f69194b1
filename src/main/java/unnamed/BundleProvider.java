/*
 * Builds a new three-element list on each get and asks the two service sources afresh each time.
 */
package unnamed;

/**
 * Provides the records of the sampler and event-source services with the component's last
 * configuration record, in that order.
 */
public final class BundleProvider implements BindingProvider {
  private final ConfigSource samplerSource;
  private final ConfigSource configSource;
  private final ConfigSource eventSource;

  public BundleProvider(ConfigSource samplerSource, ConfigSource configSource, ConfigSource eventSource) {
    this.samplerSource = samplerSource;
    this.configSource = configSource;
    this.eventSource = eventSource;
  }

  @Override
  public ImmutableList get() {
    // The middle source must be an InstanceProvider, because its instance field is read directly;
    // any other ConfigSource type throws ClassCastException.
    return ImmutableList.of(samplerSource.get(), ((InstanceProvider) configSource).instance, eventSource.get());
  }
}
