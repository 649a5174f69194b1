/*
 * Runs one work item requested over the binder inside the service process and reports back. run
 * looks the item up through the ApiLoader, decodes the sent bytes into WorkerParams and runs the
 * item; any runtime failure along that path becomes a failure outcome. The outcome goes to
 * GcsLibWorkItemService.onFinishWorkItemNoThrow with the callback. onComplete is sent last, so the
 * caller's wait ends only after the outcome has been passed on.
 */
package unnamed;

import com.google.android.libraries.vpn.gcs.core.common.work.framework.ipc.GcsLibWorkItemService;

import j$.util.Optional;

/**
 * Runs, on GcsLibWorkItemService's pool, a work item asked for over the binder: the item is looked
 * up by name in the initialized ApiLoader and run with the sent input; its outcome goes back to
 * the caller's callback, then onComplete.
 */
public final class WorkItemRunnable implements Runnable {
  private final WorkItemServiceStub stub;
  private final byte[] data;
  private final String workItemName;
  private final WorkItemCallback callback;
  private final Optional apiLoader;
  private final int kind;

  public WorkItemRunnable(
      WorkItemServiceStub stub, byte[] data, String workItemName, WorkItemCallback callback, Optional apiLoader, int kind) {
    this.stub = stub;
    this.data = data;
    this.workItemName = workItemName;
    this.callback = callback;
    this.apiLoader = apiLoader;
    this.kind = kind;
  }

  @Override
  public void run() {
    Scheduler result;
    try {
      // An empty apiLoader Optional throws here, and the catch below turns that into a failure
      // outcome.
      WorkItem workItem = ((ApiLoader) apiLoader.get()).getWorkItem(workItemName);
      result = workItem.run(stub.service, WorkerParams.fromByteArray(data));
      InMemoryLogs.logWithTag("GcsLibWorkItemService", "WorkItem: '%s' ran in the service process", workItemName);
    } catch (RuntimeException e) {
      InMemoryLogs.logWithTag("GcsLibWorkItemService", "WorkItem: '%s' threw %s", workItemName, e);
      result = Scheduler.failure();
    }
    GcsLibWorkItemService.onFinishWorkItemNoThrow(workItemName, result, callback);
    try {
      // A failure here is only logged, because the outcome has already been handed over, and so
      // that nothing escapes to the pool thread.
      callback.onComplete();
    } catch (RuntimeException e) {
      InMemoryLogs.logWithTag("GcsLibWorkItemService", "%s: onComplete failed: %s", workItemName, e);
    }
  }
}
