/*
 * The count and window start can change, so they should be read and changed only while holding
 * lock.
 */
package unnamed;

/** Counts dispatches within a window of time; {@link #lock} guards the count and window start. */
public final class RateCounter {
  public final Object lock = new Object();
  public final RateWindow window;
  public int count;
  public long windowStartMs;

  public RateCounter(RateWindow window) {
    this.window = window;
  }
}
