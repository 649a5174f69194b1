package unnamed;

/** Provides the persistent storage the Primes component keeps its metric state in. */
public final class MetricsHolder implements BindingProvider {
  private final ConfigSource storageProvider;

  public MetricsHolder(ConfigSource storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public PersistentStorage get() {
    return (PersistentStorage) storageProvider.get();
  }
}
