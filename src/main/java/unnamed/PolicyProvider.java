/*
 * Decides on each get: the optional source must yield a ConfigRecord, and the delegate is asked
 * only when that record is absent.
 */
package unnamed;

/** Provides the policy of the trace pipeline: the one the optional source holds, else the delegate's. */
public final class PolicyProvider implements BindingProvider {
  private final ConfigSource delegate;
  private final ConfigSource optionalSource;

  public PolicyProvider(ConfigSource delegate, ConfigSource optionalSource) {
    this.delegate = delegate;
    this.optionalSource = optionalSource;
  }

  @Override
  public Object get() {
    // A source yielding anything other than a ConfigRecord throws ClassCastException here, and a
    // null yields NullPointerException on the next line.
    ConfigRecord override = (ConfigRecord) optionalSource.get();
    return override.isPresent() ? override.get() : delegate.get();
  }
}
