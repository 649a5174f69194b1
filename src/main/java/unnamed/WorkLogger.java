/*
 * A single shared logger that passes debug lines straight to android.util.Log.d under the given
 * tag.
 */
package unnamed;

import android.util.Log;

/** The work manager's internal logger, writing debug lines to the Android log. */
public final class WorkLogger {
  private static final WorkLogger INSTANCE = new WorkLogger();

  private WorkLogger() {}

  public static WorkLogger get() {
    return INSTANCE;
  }

  public void debug(String tag, String message) {
    Log.d(tag, message);
  }
}
