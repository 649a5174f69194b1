/*
 * Cancels the work item built from the Bridge auto-start name through the shared scheduler, and
 * does nothing when getInstance gives no scheduler.
 */
package unnamed;

import j$.time.Duration;

/** Wormhole took over from Bridge: Bridge's auto-start work is cancelled after the delay. */
public final class ClearBridgeWork {
  private ClearBridgeWork() {}

  public static void schedule(Duration delay) {
    WorkItemScheduler.getInstance().ifPresent(scheduler ->
        scheduler.cancelWork(WorkItemUniqueName.create("BridgeAutoStartWorkItem").buildWorkItem()));
  }
}
