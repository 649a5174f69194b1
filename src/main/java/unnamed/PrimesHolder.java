/*
 * initialize writes the volatile instance once under the class lock, and get reads it without a
 * lock. Until then, get falls back to a shared holder around PrimesComponent.DISABLED.
 */
package unnamed;

/**
 * Holds the Primes of the process. Before {@link #initialize} (or when Primes is turned off) it
 * gives an api that measures nothing, so callers never check.
 */
public final class PrimesHolder {
  private static final PrimesHolder DISABLED = new PrimesHolder(PrimesComponent.DISABLED);
  private static volatile PrimesHolder instance;

  public final PrimesComponent api;

  private PrimesHolder(PrimesComponent api) {
    this.api = api;
  }

  /** Sets up Primes once; later calls are ignored. */
  public static synchronized void initialize(PrimesComponent component) {
    if (instance == null) {
      instance = new PrimesHolder(component);
    }
  }

  public static PrimesHolder get() {
    // The field is read once into a local, so the null check and the return see the same holder.
    PrimesHolder holder = instance;
    return holder != null ? holder : DISABLED;
  }
}
