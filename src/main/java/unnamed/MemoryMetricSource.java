/*
 * Keeps the given provider for memory metrics; nothing else is done with it here.
 */
package unnamed;

/** Source of the extra data attached to memory metrics; without a provider none is attached. */
public final class MemoryMetricSource {
  private final ConfigSource extensionProvider;

  public MemoryMetricSource(ConfigSource extensionProvider) {
    this.extensionProvider = extensionProvider;
  }
}
