package unnamed;

/** Holds the shared {@link MillisClock}. */
public final class ClockHolder {
  /**
   * Used to stamp ping receive times.
   */
  public static final MillisClock clock;

  static {
    AppLogger.forTag(FlagLoader.logTag);
    clock = new MillisClock();
  }
}
