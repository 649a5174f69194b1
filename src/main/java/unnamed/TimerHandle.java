/*
 * Stores the start instant when it is built. A caller sets span.end, and durationMs subtracts the
 * elapsed-realtime milliseconds of the two instants.
 */
package unnamed;

/** A running timer: made when timing starts, its span is closed when the timer is stopped. */
public final class TimerHandle {
  /** The start and end of a timer. */
  public static final class TimeSpan {
    public PrimesInstant start;
    public PrimesInstant end;
  }

  public final TimeSpan span = new TimeSpan();

  /** Starts timing now. */
  public TimerHandle() {
    span.start = PrimesInstant.now();
  }

  /** Whether the handle is missing or was never started. */
  public static boolean isEmpty(TimerHandle handle) {
    // start is a public, non-final field, so a handle whose start was set to null also counts as
    // empty.
    return handle == null || handle.span.start == null;
  }

  /** Milliseconds from start to end, or to now while the timer still runs. */
  public long durationMs() {
    PrimesInstant end = span.end != null ? span.end : PrimesInstant.now();
    // Example: start 1,000, no end and now at 1,250 give 250.
    return end.elapsedRealtimeMs - span.start.elapsedRealtimeMs;
  }
}
