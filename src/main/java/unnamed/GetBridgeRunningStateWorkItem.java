/*
 * Binds to the GCS app's bridge state service, asks it once for the continuous VPN status through
 * a callback, and blocks the worker thread on a latch. The latch is released by the callback, an
 * IPC error or a disconnect, unless the timeout passes first. The result holder starts as a
 * failure, so any path that releases the latch without the callback setting it ends in failure.
 * Only a successful answer is stored and forwarded to the VNM client.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Work item that asks the GCS app, over its bridge state service, whether its continuous VPN is
 * running, keeps the answer in {@link GcsPrefs#disabledBridgeInGcs} and hands it on to the VNM.
 */
public final class GetBridgeRunningStateWorkItem implements WorkItem {
  public static final FluentLogger LOGGER =
      FluentLogger.forName(
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/GetBridgeRunningStateWorkItem");

  private static final String SERVICE_CLASS = "com.google.android.apps.gcs.service.GcsBridgeStateService";
  private static final String DESCRIPTOR = "com.google.android.apps.gcs.service.IBridgeStateService";

  /** Counts an event of the query. */
  public static void logEvent(Context context, String event) {
    ClearcutTracker.getInstance(context).incrementCounter(event);
  }

  @Override
  public Scheduler run(Context context, WorkerParams params) {
    AtomicReference<VpnStatusResult> result =
        new AtomicReference<>(new VpnStatusResult(false, Scheduler.failure()));
    // Count of one: whichever of callback, error or disconnect comes first releases the waiting
    // thread, and later count-downs have no effect.
    CountDownLatch latch = new CountDownLatch(1);
    ContinuousVpnStatusCallbackStub callback = new ContinuousVpnStatusCallbackStub(result, context, latch);
    ServiceConnection connection =
        new ServiceConnection() {
          @Override
          public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder from this same process returns its local interface, which is used directly;
            // otherwise calls go through a proxy over the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            IBridgeStateService service =
                local instanceof IBridgeStateService
                    ? (IBridgeStateService) local
                    : new BridgeStateServiceProxy(binder);
            try {
              service.getContinuousVpnStatus(callback);
            } catch (RemoteException | RuntimeException e) {
              logEvent(context, "IPC_ERROR_REMOTE_EXCEPTION");
              latch.countDown();
            }
          }

          @Override
          public void onServiceDisconnected(ComponentName name) {
            latch.countDown();
          }
        };
    Intent intent =
        new Intent().setComponent(new ComponentName(PackageUtil.GCS_PACKAGE.getName(), SERVICE_CLASS));
    // The binder is closed when this block ends, on every return inside it too, and before the
    // result is read.
    try (ServiceBinder serviceBinder = new ServiceBinder(context, connection)) {
      if (!serviceBinder.bind(intent)) {
        logEvent(context, "IPC_ERROR_BIND_FAILED");
        return Scheduler.failure();
      }
      try {
        // A timeout gives retry, unlike bind failure and interruption, which give failure.
        if (!latch.await(FeatureFlags.maxIpcTimeoutDurMs.get(), TimeUnit.MILLISECONDS)) {
          logEvent(context, "IPC_ERROR_TIMED_OUT");
          return Scheduler.retry();
        }
      } catch (InterruptedException e) {
        // Restores the interrupt flag that catching the exception cleared.
        Thread.currentThread().interrupt();
        return Scheduler.failure();
      }
    }
    VpnStatusResult status = result.get();
    if (status.result == Scheduler.success()) {
      GcsPrefs.disabledBridgeInGcs.set(!status.enabled);
      InMemoryLogs.logWithTag("GetBridgeRunningState", "Bridge running in GCS: %s", status.enabled);
      // The VNM hears the answer: Bridge started (Wormhole is stopped with Bridge's code, 7, as
      // EnableBridgeTask does) or stopped.
      VpnStep step = status.enabled ? new BridgeStartedListener(7) : new BridgeStateListener2(0);
      VnmManagerHolder.withInstance(holder -> ((VnmManagerHolder) holder).vnmClient.addListener(step));
    }
    return status.result;
  }
}
