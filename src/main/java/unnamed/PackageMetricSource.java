/*
 * Holds the extension provider handed to it; the constructor accepts null and stores it as given.
 */
package unnamed;

/** Source of the extra data attached to package metrics; without a provider none is attached. */
public final class PackageMetricSource {
  private final ConfigSource extensionProvider;

  public PackageMetricSource(ConfigSource extensionProvider) {
    this.extensionProvider = extensionProvider;
  }
}
