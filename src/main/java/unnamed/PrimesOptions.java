/*
 * Immutable options made through newBuilder; each build passes the builder's supplier into a new,
 * distinct PrimesOptions.
 */
package unnamed;

/** Options of Primes beyond the metric configurations: where metric extensions come from. */
public final class PrimesOptions {
  /** Builder of {@link PrimesOptions}. */
  public static final class Builder {
    private ConfigSource extensionSupplier;

    Builder() {}

    public PrimesOptions build() {
      return new PrimesOptions(extensionSupplier);
    }
  }

  private final ConfigSource extensionSupplier;

  private PrimesOptions(ConfigSource extensionSupplier) {
    this.extensionSupplier = extensionSupplier;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Gives the metric extension attached to each metric, or null when there is none. */
  public ConfigSource extensionSupplier() {
    return extensionSupplier;
  }
}
