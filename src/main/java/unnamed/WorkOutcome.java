package unnamed;

/**
 * Wraps the possible results of performed work.
 *
 * Simplify the API and disambiguate state transition into one of several expected results for
 * performed work.
 */
public enum WorkOutcome {
  SUCCESS(Scheduler.success()),
  FAILURE(Scheduler.failure()),
  RETRY(Scheduler.retry());

  public final Scheduler payload;

  private WorkOutcome(Scheduler payload) {
    this.payload = payload;
  }
}
