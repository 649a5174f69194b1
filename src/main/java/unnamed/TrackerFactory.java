/*
 * A BindingProvider whose get reads up to three ConfigSources in a fixed order and always returns
 * a non-null ConfigRecord.
 */
package unnamed;

/**
 * Provides the timer task of the Primes component as a record: absent without a timer
 * configuration; else the shared-flags task when the shared flags are present, the plain one when
 * not.
 */
public final class TrackerFactory implements BindingProvider {
  private final ConfigSource timerConfigSource;
  private final ConfigSource sharedFlagsSource;
  private final ConfigSource sharedTaskSource;
  private final ConfigSource taskSource;

  public TrackerFactory(
      ConfigSource timerConfigSource,
      ConfigSource sharedFlagsSource,
      ConfigSource sharedTaskSource,
      ConfigSource taskSource) {
    this.timerConfigSource = timerConfigSource;
    this.sharedFlagsSource = sharedFlagsSource;
    this.sharedTaskSource = sharedTaskSource;
    this.taskSource = taskSource;
  }

  @Override
  public ConfigRecord get() {
    // Reads the provider's instance field directly, so timerConfigSource must be an
    // InstanceProvider or this cast fails.
    ConfigRecord timerConfig = (ConfigRecord) ((InstanceProvider) timerConfigSource).instance;
    if (!timerConfig.isPresent()) {
      // Returns before the other sources are read, so they are never touched when the timer
      // configuration is absent.
      return Absent.INSTANCE;
    }
    boolean shared = ((ConfigRecord) sharedFlagsSource.get()).isPresent();
    // Only one task source is read: the shared one when the shared flags are present, the plain
    // one otherwise.
    return ConfigRecord.of(shared ? sharedTaskSource.get() : taskSource.get());
  }
}
