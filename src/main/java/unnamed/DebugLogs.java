/*
 * Holds one immutable timestamp: the elapsed-realtime millisecond at which a metric's debug log
 * lines were captured.
 */
package unnamed;

/** When the debug log lines attached to a metric were taken, in elapsed-realtime milliseconds. */
public final class DebugLogs {
  public final long elapsedRealtimeMs;

  public DebugLogs(long elapsedRealtimeMs) {
    this.elapsedRealtimeMs = elapsedRealtimeMs;
  }
}
