/*
 * An empty spec type that is reached only through defaults().build(); each build returns a new
 * instance.
 */
package unnamed;

/** How timer metrics are recorded. */
public final class TimerSpec {
  /** Builder of a {@link TimerSpec}. */
  public static final class Builder {
    /**
     * Package-private, so code in other packages gets a builder only through defaults().
     */
    Builder() {}

    public TimerSpec build() {
      return new TimerSpec();
    }
  }

  private TimerSpec() {}

  /** The builder of the default timer spec. */
  public static Builder defaults() {
    return new Builder();
  }
}
