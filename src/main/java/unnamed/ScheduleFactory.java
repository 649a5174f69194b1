/*
 * Each get builds a new PersistentRateLimiting from the context and the config source.
 */
package unnamed;

import android.content.Context;

/**
 * Provides the persistent rate limiting that paces the scheduled reports, kept with the
 * configuration the second source gives.
 */
public final class ScheduleFactory implements BindingProvider {
  private final ConfigSource configSource;
  private final ConfigSource contextSource;

  public ScheduleFactory(ConfigSource cacheSource, ConfigSource configSource, ConfigSource contextSource) {
    this.configSource = configSource;
    this.contextSource = contextSource;
  }

  @Override
  public PersistentRateLimiting get() {
    // contextSource must be an InstanceProvider holding a Context, or the casts throw.
    return new PersistentRateLimiting((Context) ((InstanceProvider) contextSource).instance, configSource);
  }
}
