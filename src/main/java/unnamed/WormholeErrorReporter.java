/*
 * Logs a failure code to the in-memory logs and increments a counter named after it; for example,
 * code 12 increments WORMHOLE_ENABLE_ERROR_12.
 */
package unnamed;

import android.content.Context;

/** Reports why enabling Wormhole failed (codes 11 to 14). */
public final class WormholeErrorReporter {
  private WormholeErrorReporter() {}

  public static void report(Context context, int errorCode) {
    InMemoryLogs.logWithTag("EnableWormhole", "Failed, error %d", errorCode);
    ClearcutTracker.getInstance(context).incrementCounter("WORMHOLE_ENABLE_ERROR_" + errorCode);
  }
}
