/*
 * A read-only view of trace settings: a per-second rate limit and whether empty traces are sent.
 */
package unnamed;

/** Configuration of trace recording. */
public interface TraceConfig {
  int getRateLimitPerSecond();

  boolean isSendEmptyTraces();
}
