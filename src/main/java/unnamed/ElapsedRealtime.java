/*
 * Returns elapsed realtime in nanoseconds, probing once at class load whether the nanosecond call
 * works and otherwise scaling the millisecond clock.
 */
package unnamed;

import android.os.SystemClock;

/** Helper that wraps {@link SystemClock#elapsedRealtimeNanos} if the API is available. */
public final class ElapsedRealtime {
  public static long elapsedRealtimeNanos() {
    if (hasElapsedRealtimeNanos) {
      return SystemClock.elapsedRealtimeNanos();
    }
    // The fallback has millisecond resolution: 5 ms becomes 5,000,000 ns.
    return SystemClock.elapsedRealtime() * 1000000L;
  }

  private static final boolean hasElapsedRealtimeNanos;

  static {
    boolean has;
    try {
      SystemClock.elapsedRealtimeNanos();
      has = true;
    } catch (Throwable t) {
      has = false;
    }
    hasElapsedRealtimeNanos = has;
  }
}
