package unnamed;

/**
 * Pairs the creation instant with a last instant that stays the -1 sentinel until assigned.
 */
public final class InstantPair {
  /** The creation instant of this object. */
  public final PrimesInstant creationInstant;

  /** The last recorded instant; starts with both values at -1. */
  public PrimesInstant lastInstant = initialInstant;

  private static final PrimesInstant initialInstant =
      PrimesInstant.of(-1L, -1L);

  public InstantPair() {

    creationInstant = PrimesInstant.now();
  }
}
