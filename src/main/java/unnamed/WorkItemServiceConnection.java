/*
 * Connects a bound GcsLibWorkItemService to a waiting WorkItemWaiter. When the binding arrives, it
 * resolves the service interface and sends the work item's name and serialized input, with the
 * waiter as callback, leaving the outcome to the service. Every path that cannot reach the service
 * calls waiter.onComplete: a failed call, a lost or dead binding, or a null binder. That opens the
 * latch with the waiter's default failure outcome.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Connection to GcsLibWorkItemService: once bound it asks the service to run the work item with
 * the worker's input, and the service reports to the {@link WorkItemWaiter}; a lost connection
 * ends the wait with the failure the waiter holds.
 */
public final class WorkItemServiceConnection implements ServiceConnection {
  private static final String DESCRIPTOR = "com.google.android.libraries.vpn.gcs.aidl.work.IWorkItemService";

  private final String uniqueName;
  private final WorkerParams params;
  private final WorkItemWaiter waiter;

  public WorkItemServiceConnection(String uniqueName, WorkerParams params, WorkItemWaiter waiter) {
    this.uniqueName = uniqueName;
    this.params = params;
    this.waiter = waiter;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    // A bind that yields no binder is a null binding.
    if (binder == null) {
      onNullBinding(name);
      return;
    }
    // Within one process the binder returns the local implementation, which is called directly;
    // otherwise calls go through the proxy over the binder.
    IInterface local = binder.queryLocalInterface(DESCRIPTOR);
    WorkItemService service =
        local instanceof WorkItemService ? (WorkItemService) local : new WorkItemServiceProxy(binder);
    String workItemName = params.getString("GcsLibWorkItemName");
    try {
      // Falls back to the connection's unique name when the input has no work item name key.
      service.runWorkItem(workItemName != null ? workItemName : uniqueName, params.toByteArray(), waiter);
    } catch (RuntimeException e) {
      InMemoryLogs.logWithTag("GcsLibWorker", "%s: runWorkItem failed: %s", uniqueName, e);
      waiter.onComplete();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Counting down a latch that is already open does nothing, so a disconnect after the service
    // finished has no effect.
    waiter.onComplete();
  }

  @Override
  public void onBindingDied(ComponentName name) {
    waiter.onComplete();
  }

  @Override
  public void onNullBinding(ComponentName name) {
    waiter.onComplete();
  }
}
