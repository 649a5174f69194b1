/*
 * Static helpers that turn a possibly personal string into a placeholder.
 */
package unnamed;

/** Hides personal values (SSIDs, account names) in log lines unless sensitive logging is on. */
public final class LogRedactor {
  private LogRedactor() {}

  /** Replaces the value by its length and a short hash, so equal values still look equal. */
  public static String redact(String value) {
    if (value == null) {
      return "null";
    }
    // For example, a has length 1 and hash 97, so it becomes <redacted:1:61>.
    return "<redacted:" + value.length() + ":" + Integer.toHexString(value.hashCode()) + ">";
  }

  public static String redact(String value, Boolean sensitiveLoggingEnabled) {
    // A null flag counts as off, so the value is redacted.
    return Boolean.TRUE.equals(sensitiveLoggingEnabled) ? value : redact(value);
  }
}
