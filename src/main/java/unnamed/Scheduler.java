/*
 * Three shared singletons stand for the outcomes, and each factory returns the same instance every
 * time, so results can be compared with ==.
 */
package unnamed;

/**
 * The result of one run of a worker or work item: success, failure (not run again) or retry (run
 * again after the back-off delay).
 */
public final class Scheduler {
  private static final Scheduler SUCCESS = new Scheduler("SUCCESS");
  private static final Scheduler FAILURE = new Scheduler("FAILURE");
  private static final Scheduler RETRY = new Scheduler("RETRY");

  private final String kind;

  /**
   * The private constructor limits the outcomes to these three; toString gives the label.
   */
  private Scheduler(String kind) {
    this.kind = kind;
  }

  public static Scheduler success() {
    return SUCCESS;
  }

  public static Scheduler failure() {
    return FAILURE;
  }

  public static Scheduler retry() {
    return RETRY;
  }

  @Override
  public String toString() {
    return kind;
  }
}
