/*
 * Static helpers that format a printf-style message, add a throwable's stack trace when one is
 * given, and write the result through Log.println at the chosen priority. Every path catches
 * RuntimeException, so a bad format or a logging failure never reaches the caller.
 */
package unnamed;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/** Writes printf-style messages to android.util.Log under the tag each caller names. */
public final class LogDelegate {
  private LogDelegate() {}

  public static void logDebug(String tag, String format, Object... args) {
    write(Log.DEBUG, tag, null, format, args);
  }

  public static void logError(String tag, String format, Object... args) {
    write(Log.ERROR, tag, null, format, args);
  }

  public static void logErrorWithThrowable(String tag, Throwable tr, String format, Object... args) {
    write(Log.ERROR, tag, tr, format, args);
  }

  public static void logInfo(String tag, String format, Object... args) {
    write(Log.INFO, tag, null, format, args);
  }

  /** Trace lines are the most detailed ones; they are written at VERBOSE. */
  public static void logTrace(String tag, String format, Object... args) {
    write(Log.VERBOSE, tag, null, format, args);
  }

  public static void logVerbose(String tag, String format, Object... args) {
    write(Log.VERBOSE, tag, null, format, args);
  }

  public static void logWarning(String tag, String format, Object... args) {
    write(Log.WARN, tag, null, format, args);
  }

  public static void logWarningWithThrowable(
      String tag, Throwable tr, String format, Object... args) {
    write(Log.WARN, tag, tr, format, args);
  }

  /**
   * Unlike the other methods, this goes through Log.wtf, which receives the throwable directly
   * instead of stack text appended to the message.
   */
  public static void logWtfWithThrowable(String tag, Throwable tr, String format, Object... args) {
    try {
      Log.wtf(tag, format(format, args), tr);
    } catch (RuntimeException e) {
      // Logging must not fail the caller.
    }
  }

  private static void write(int priority, String tag, Throwable tr, String format, Object[] args) {
    try {
      String message = format(format, args);
      if (tr != null) {
        // The stack trace follows the message after a newline, so the whole report is one log
        // entry.
        message = message + '\n' + Log.getStackTraceString(tr);
      }
      Log.println(priority, tag, message);
    } catch (RuntimeException e) {
      // Logging must not fail the caller.
    }
  }

  /** Formats printf-style; without arguments the text is kept as it is. */
  public static String format(String format, Object[] args) {
    // String.valueOf turns a null format into the text null.
    String text = String.valueOf(format);
    // Without arguments the text is returned unformatted, so a literal percent sign, as in 100%,
    // stays as it is.
    if (args == null || args.length == 0) {
      return text;
    }
    try {
      return String.format(Locale.ROOT, text, args);
    } catch (IllegalFormatException e) {
      // On a bad format the raw text is kept and the arguments are appended: format %d with
      // argument x gives %d [x].
      StringBuilder out = new StringBuilder(text).append(" [");
      for (int i = 0; i < args.length; i++) {
        out.append(i == 0 ? "" : ", ").append(args[i]);
      }
      return out.append(']').toString();
    }
  }
}
