/*
 * Binds the legacy service and waits, for a flag-set number of milliseconds, for its callback to
 * report the Sunspot status update. The callback stub sets the shared flag and counts down the
 * latch. run returns success only when the callback arrives in time with a true result, or when
 * the device or packages make the update not applicable.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** A WorkItem that sets the legacy Sunspot status through a bound service. */
public final class LegacySunspotWorkItem implements WorkItem {

  public static void scheduleSunspotUpdate() {
    // Uses action 4, which enqueues the legacy Sunspot unique work with the REPLACE policy;
    // nothing is scheduled when no scheduler instance exists.
    WorkItemScheduler.getInstance().ifPresent(new WorkSchedulingConsumer(4));
  }

  @Override
  public Scheduler run(Context context, WorkerParams workerParameters) {
    if (!BuildInfo.isVersionSupported()) {
      return Scheduler.success();
    }
    // Returns success, not failure, when the update cannot apply: the package check fails, GCS is
    // absent or no service answers the intent.
    if (!PackageUtil.isTychoPackage(context)
        || !PackageUtil.isGcsInstalled(context)
        || context
                .getPackageManager()
                .resolveService(ServiceIntents.createServiceIntent(), 0)
            == null) {
      return Scheduler.success();
    }

    CountDownLatch latch = new CountDownLatch(1);
    AtomicBoolean success = new AtomicBoolean();
    OnSunspotEnabledCallbackStub callback = new OnSunspotEnabledCallbackStub(success, latch);

    LegacySunspotCallback serviceCallback = new LegacySunspotCallback(context, callback);

    // The try-with-resources closes the binder on every return path, including the early failure
    // return.
    try (ServiceBinder binder = new ServiceBinder(context, serviceCallback)) {
      if (!binder.bind(ServiceIntents.createServiceIntent())) {
        GcsLog.logError(
            "Failed to bind service for updating legacy sunspot status with intent: %s",
            ServiceIntents.createServiceIntent());
        return Scheduler.failure();
      }

      try {
        boolean finished =
            latch.await(
                ConnectivityFlags.setSunspotIpcTimeoutMillis.get().longValue(),
                TimeUnit.MILLISECONDS);
        if (finished) {
          if (success.get()) {
            return Scheduler.success();
          }
        }

      } catch (InterruptedException e) {
        GcsLog.logWarningWithThrowable(
            e, "Interrupted waiting for setting legacy sunspot status");
        // Restores the interrupt flag after logging; the method then falls through to failure.
        Thread.currentThread().interrupt();
      }
    }
    // Reached on timeout, on a false result or after interruption.
    return Scheduler.failure();
  }
}
