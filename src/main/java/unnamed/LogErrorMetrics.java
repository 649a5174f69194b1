/*
 * Declares the log_error event name and an array that lists it.
 */
package unnamed;

public final class LogErrorMetrics {

  public static final EventName LOG_ERROR = new EventName("log_error", 1L);

  public static final EventName[] EVENT_NAMES = { LOG_ERROR, };
}
