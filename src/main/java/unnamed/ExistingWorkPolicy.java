package unnamed;

/** What enqueueing one-time work under a unique name does when unfinished work has that name. */
public enum ExistingWorkPolicy {
  /** Cancels the unfinished work and enqueues the new request. */
  REPLACE,
  /** Keeps the unfinished work and drops the new request. */
  KEEP
}
