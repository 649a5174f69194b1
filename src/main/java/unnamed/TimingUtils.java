/*
 * Writes elapsed-realtime milliseconds into a session's State and sets the matching mark. Zero
 * stands for a time that has not been recorded.
 */
package unnamed;

import android.os.SystemClock;

/** Records the start and the stop of a {@link TimingSession}; only the first of each counts. */
public final class TimingUtils {
  private TimingUtils() {}

  public static void onStart(TimingSession session) {
    TimingSession.State state = session.state;
    // A non-zero startedAt means a start was already recorded, so later calls change nothing.
    if (state.startedAt == 0L) {
      state.startedAt = SystemClock.elapsedRealtime();
      state.marks.started = true;
    }
  }

  public static void onStop(TimingSession session) {
    TimingSession.State state = session.state;
    // Same rule for the stop time: only the first recorded stop is kept.
    if (state.stoppedAt == 0L) {
      state.stoppedAt = SystemClock.elapsedRealtime();
      state.marks.stopped = true;
    }
  }
}
