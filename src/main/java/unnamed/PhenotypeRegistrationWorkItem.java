/*
 * Starts phenotype registration with the VNM config and waits, up to a flag-set timeout, for it to
 * finish, counting each outcome in a tracker. A missing config ends the run with success, and no
 * registration is attempted. A registration that throws, is interrupted or times out is counted as
 * failed and returns failure.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Work Item that bridges phenotype package name registration with GCS-lib/Bridge. */
public final class PhenotypeRegistrationWorkItem implements WorkItem {

  private static final FluentLogger LOG =
      FluentLogger.forName(
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/"
              + "PhenotypeRegistrationWorkItem");

  @Override
  public Scheduler run(Context context, WorkerParams workerParameters) {
    // An empty Optional means the library has no VNM config yet.
    final Optional<ConfigHolder> configOpt = SystemUserUtil.findVnmConfig();
    if (configOpt.isEmpty()) {
      LOG.atWarning()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/service/worker/items/PhenotypeRegistrationWorkItem",
              "run",
              32,
              "PhenotypeRegistrationWorkItem.java")
          .log("Gcs-lib not initialized, skip phenotype registration!");
      return Scheduler.success();
    }

    Task future = BridgeSetupTask.startRegistration(
        context, configOpt.get());
    try {
      // Blocks the worker thread until the task completes or the timeout passes; the success
      // counter is bumped only when this returns normally.
      PingClient.await(future,
          ConnectivityFlags.phenotypeRegistrationTimeoutMillis.get(),
          TimeUnit.MILLISECONDS);
      // Record the number of successful registration.
      ClearcutTracker.getInstance(context)
          .incrementCounter("GCS_LIB_PHENOTYPE_REGISTRATION_SUCCEED");
    } catch (ExecutionException | InterruptedException | TimeoutException e) {
      LogHelper.logWithCause(
          LOG.atWarning(),
          "PhenotypeRegistrationWorkItem failed!",
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/PhenotypeRegistrationWorkItem",
          "run",
          ',',
          "PhenotypeRegistrationWorkItem.java",
          e);
      // Record the number of failed registration.
      ClearcutTracker.getInstance(context)
          .incrementCounter("GCS_LIB_PHENOTYPE_REGISTRATION_FAILED");
      // Any of the three caught exceptions leads here, after the failure counter is incremented.
      return Scheduler.failure();
    }

    return Scheduler.success();
  }
}
