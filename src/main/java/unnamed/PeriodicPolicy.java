package unnamed;

/** What enqueueing periodic work under a unique name does when unfinished work has that name. */
public enum PeriodicPolicy {
  /** Cancels the unfinished work and enqueues the new request. */
  REPLACE,
  /** Keeps the unfinished work and drops the new request. */
  KEEP
}
