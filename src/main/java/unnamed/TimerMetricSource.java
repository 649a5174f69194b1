/*
 * Wraps the one ConfigSource that supplies timer-metric extensions, set at construction.
 */
package unnamed;

/** Source of the extra data attached to timer metrics; without a provider none is attached. */
public final class TimerMetricSource {
  private final ConfigSource extensionProvider;

  public TimerMetricSource(ConfigSource extensionProvider) {
    this.extensionProvider = extensionProvider;
  }
}
