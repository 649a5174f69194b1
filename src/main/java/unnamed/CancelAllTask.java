/*
 * Wraps one call to cancelAllWork in a Runnable so it can be queued on an executor or handler.
 */
package unnamed;

/** Cancels all the work of a work manager when run (on the manager's task thread). */
public final class CancelAllTask implements Runnable {
  private final BackgroundWorkManager workManager;
  private final int kind;

  public CancelAllTask(BackgroundWorkManager workManager, int kind) {
    this.workManager = workManager;
    this.kind = kind;
  }

  @Override
  public void run() {
    workManager.cancelAllWork();
  }
}
