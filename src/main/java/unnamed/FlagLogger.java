/*
 * Builds each log message inside a Runnable handed to the caller's executor, so formatting and
 * writing both happen on that executor's thread. The message is written at the priority
 * FluentLogger.priorityOf maps the level to.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.logging.Level;

/** Logs flag-loading events off the caller's thread, on the executor the caller gives. */
public final class FlagLogger {
  private static final String TAG = "FlagLogger";

  private FlagLogger() {}

  public static void log(Level level, Executor executor, String format, Object... args) {
    // Same as logWithCause, with no throwable.
    logWithCause(level, executor, null, format, args);
  }

  public static void logWithCause(
      Level level, Executor executor, Throwable cause, String format, Object... args) {
    Runnable write =
        () -> {
          String message = LogDelegate.format(format, args);
          if (cause != null) {
            // The cause's stack trace follows the message on a new line.
            message = message + '\n' + Log.getStackTraceString(cause);
          }
          Log.println(FluentLogger.priorityOf(level), TAG, message);
        };
    try {
      // If the task is rejected, the message is never written and nothing retries it.
      executor.execute(write);
    } catch (RuntimeException e) {
      // A rejected or failing executor must not fail flag loading.
    }
  }
}
