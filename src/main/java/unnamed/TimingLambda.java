/*
 * A posted Runnable whose mode selects a start-up timing step. Mode 7 stores the elapsed-realtime
 * time once and sets a flag in the measurements.
 */
package unnamed;

import android.os.SystemClock;

/** Start-up timing step run from a posted task; mode 7 marks the end of Application.onCreate. */
public final class TimingLambda implements Runnable {
  private final StartupTiming timing;
  private final int mode;

  public TimingLambda(StartupTiming timing, int mode) {
    this.timing = timing;
    this.mode = mode;
  }

  @Override
  public void run() {
    switch (mode) {
      case 7:
        // Runs as the first task after onCreate, so this is when the main thread was free again.
        if (timing.onCreateFinishedAt == 0L) {
          timing.onCreateFinishedAt = SystemClock.elapsedRealtime();
          timing.measurements.onCreateFinishedRecorded = true;
        }
        return;
      default:
        throw new IllegalStateException("Unknown timing step " + mode);
    }
  }
}
