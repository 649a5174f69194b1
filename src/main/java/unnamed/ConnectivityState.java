/*
 * Keeps process-wide static state, a running flag and a reference slot, in atomic holders so any
 * thread can read or set them without locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Process-wide bridge state. */
public final class ConnectivityState {
  public static final AtomicReference stateRef = new AtomicReference<>();

  private static final AtomicBoolean running = new AtomicBoolean();

  /** Sets {@link #running}. */
  public static final void setRunning(boolean value) {
    running.set(value);
  }

  /** Gets {@link #running}. */
  public static final boolean isRunning() {
    return running.get();
  }
}
