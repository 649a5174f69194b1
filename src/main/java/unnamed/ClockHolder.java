package unnamed;

/** Holds the shared {@link MillisClock}. */
public final class ClockHolder {
  /**
   * Used to stamp ping receive times.
   */
  public static final MillisClock clock;

  static {
    FluentLogger.forName(FlagLoader.logTag);
    clock = new MillisClock();
  }

  /** Runs the static setup above, if it has not run yet. */
  public static void ensureInitialized() {
  }
}
