/*
 * An immutable value holding three totals, created through the factory method; EMPTY stands for
 * all zeros.
 */
package unnamed;

/** CPU scheduling totals of threads: time run, time waiting to run (both ns) and timeslices. */
public final class ThreadStats {
  /** No figures: a thread whose statistics could not be read. */
  public static final ThreadStats EMPTY = new ThreadStats(0L, 0L, 0L);

  public final long runTime;
  public final long waitTime;
  public final long timeslices;

  private ThreadStats(long runTime, long waitTime, long timeslices) {
    this.runTime = runTime;
    this.waitTime = waitTime;
    this.timeslices = timeslices;
  }

  /**
   * Always builds a new object, even for three zeros, so compare the figures rather than identity
   * with EMPTY.
   */
  public static ThreadStats of(long runTime, long waitTime, long timeslices) {
    return new ThreadStats(runTime, waitTime, timeslices);
  }
}
