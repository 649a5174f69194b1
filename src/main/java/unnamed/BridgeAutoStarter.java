/*
 * Schedules a BridgeAutoStartWorkItem carrying a delay through WorkItemScheduler.
 */
package unnamed;

/**
 * Restarts Bridge by itself after the tunnel was closed: the backoff set here is the delay before
 * the auto-start work item runs.
 */
final class BridgeAutoStarter {
  private BridgeAutoStarter() {
  }

  /** Runs the class's static setup, if it has not run yet; there is none beyond loading. */
  static void ensureInitialized() {
  }

  /** Schedules the Bridge auto-start to run once the given backoff has passed. */
  static void setBackoffTime(long delayMillis) {
    BridgeAutoStartWorkItem item = new BridgeAutoStartWorkItem();
    item.delayMillis = delayMillis;
    // ifPresent runs the DispatchingConsumer only when a scheduler instance exists; otherwise the
    // item is dropped without a log.
    WorkItemScheduler.getInstance().ifPresent(new DispatchingConsumer(item, 19));
  }
}
