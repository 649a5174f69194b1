package unnamed;

import android.content.Context;

/** A metric service of Primes: records one kind of metric through its dispatcher when enabled. */
public final class MetricService {
  public final ConfigSource dispatcherSource;
  public final Context context;
  public final ConfigSource configSource;
  public final ConfigSource enabledSource;

  public MetricService(
      ConfigSource dispatcherSource,
      Context context,
      ConfigSource configSource,
      ConfigSource enabledSource) {
    this.dispatcherSource = dispatcherSource;
    this.context = context;
    this.configSource = configSource;
    this.enabledSource = enabledSource;
  }
}
