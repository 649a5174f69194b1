/*
 * Holds the start-up marks in one shared instance. Its volatile fields can be written on one
 * thread and read on another. The Measurements flags separately record which marks have been set.
 */
package unnamed;

/**
 * Start-up marks of the process, in SystemClock.elapsedRealtime() milliseconds: when the
 * application class was loaded, when Application.onCreate ran and when the main thread was next
 * free after it, and when the first activity was created and resumed. Zero means not recorded.
 */
public final class StartupTiming {
  /** Which marks have been recorded. */
  public static final class Measurements {
    public volatile boolean classLoadedRecorded;
    public volatile boolean onCreateRecorded;
    public volatile boolean onCreateFinishedRecorded;
    public volatile boolean firstActivityCreatedRecorded;
    public volatile boolean firstActivityResumedRecorded;
  }

  /**
   * This is the only instance, since the constructor is private.
   */
  public static final StartupTiming instance = new StartupTiming();

  public volatile long classLoadedAt;
  public volatile long onCreateAt;
  public volatile long onCreateFinishedAt;
  public volatile long firstActivityCreatedAt;
  public volatile long firstActivityResumedAt;
  /**
   * Each flag here pairs with the time field of the same mark.
   */
  public final Measurements measurements = new Measurements();

  private StartupTiming() {}
}
