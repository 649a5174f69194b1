/*
 * Binds the GCS app's service, asks it to set the Bridge enabled state from the work input, and
 * blocks until its callback answers or a flag-set timeout passes. The connection holds the request
 * and starts a thread that makes the call. The latch callback records the answer that run waits
 * on. Only after a true answer is the local disabled-in-GCS preference set to the opposite of the
 * requested state. disableBridge fills the shared input builder and schedules the item, and
 * buildWorkRequest attaches that builder to a uniquely named request.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WorkItem to update the Bridge enabled state within the GCS app by binding to its service and
 * calling setBridgeEnabled.
 */
public final class UpdateBridgeEnabledStateInGcsAppWorkItem implements WorkItem {

  /**
   * Input key for the requested state; disableBridge writes it and run reads it.
   */
  private static final String ENABLE_BRIDGE = "enable_bridge";

  /**
   * Shared with the connection and thread classes, which log under this work item.
   */
  public static final FluentLogger LOG =
      FluentLogger.forName(
          "com/google/android/libraries/vpn/gcs/core/service/worker/items"
              + "/UpdateBridgeEnabledStateInGcsAppWorkItem");
  
  /**
   * Input data for the next request; buildWorkRequest attaches it, so fields put here before
   * scheduling travel with the work.
   */
  public final WorkerParamsBuilder taskBuilder =
      new WorkerParamsBuilder();

  public UpdateBridgeEnabledStateInGcsAppWorkItem() {}

  @Override
  public Scheduler run(Context context, WorkerParams workerParameters) {
    // On unsupported versions the work ends with success and does nothing.
    if (!BuildInfo.isLegacyVersionSupported()) {
      return Scheduler.success();
    }

    // Exit if VnmManager isn't initialized.
    if (!VnmManagerHolder.isInstanceReady()) {
      // Returns success and leaves the preference unchanged.
      LOG.atWarning()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem",
              "run",
              94,
              "UpdateBridgeEnabledStateInGcsAppWorkItem.java")
          .log("Vnm not initialized, skip");
      return Scheduler.success();
    }

    boolean bridgeEnabled = workerParameters.getBoolean(ENABLE_BRIDGE);
    boolean userTriggered =
        workerParameters.getBoolean("user_triggered");
    AtomicBoolean success = new AtomicBoolean();
    CountDownLatch latch = new CountDownLatch(1);
    LatchCallback callback = new LatchCallback(success, latch);
    // An account is built only when both name and type are present as strings; otherwise the
    // request carries no account.
    Account account = null;
    if (workerParameters.hasInput("account_name", String.class)
        && workerParameters.hasInput("account_type", String.class)) {
      account =
          new Account(
              workerParameters.getString("account_name"),
              workerParameters.getString("account_type"));
    }
    BridgeEnabledConnection connection =
        new BridgeEnabledConnection(bridgeEnabled, userTriggered, callback, account);
    // The binding uses the application context; the connection's thread does the IPC, and this
    // thread only waits.
    Context appContext = context.getApplicationContext();
    Intent intent = createGcsServiceIntent();
    // Closing the binder at the end of this block ends the binding on every exit, including the
    // early returns.
    try (ServiceBinder serviceBinder = new ServiceBinder(appContext, connection)) {
      if (!serviceBinder.bind(createGcsServiceIntent())) {
        // A bind failure while the GCS app is disabled is logged and reported as success rather
        // than failure.
        if (PackageUtil.isDisabled(context)) {
          LOG.atWarning()
              .withInjectedLogSite(
                  "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem",
                  "run",
                  125,
                  "UpdateBridgeEnabledStateInGcsAppWorkItem.java")
              .log("GCS app disabled, failed to set Bridge state to '%s'", bridgeEnabled);
          return Scheduler.success();
        }
        LOG.atWarning()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem",
                "run",
                129,
                "UpdateBridgeEnabledStateInGcsAppWorkItem.java")
            .log("Failed to bind service to set Bridge enabled state for intent: %s", intent);
        // Any other bind failure returns failure.
        return Scheduler.failure();
      }

      try {
        // Wait a bounded time for the IPC callback
        boolean finished =
            latch.await(
                FeatureFlags.maxIpcTimeoutDurMs.get().longValue(), TimeUnit.MILLISECONDS);
        // A timeout returns failure without touching the preference, and the connection thread may
        // still be running at that point.
        if (!finished) {
          LOG.atWarning()
              .withInjectedLogSite(
                  "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem",
                  "run",
                  136,
                  "UpdateBridgeEnabledStateInGcsAppWorkItem.java")
              .log(
                  "Timed out waiting for setBridgeEnabled IPC to finish in %s",
                  appContext.getPackageName());
          return Scheduler.failure();
        }
        // A false answer from the service is logged at severe level and reported as success, and
        // the preference is left as it was.
        if (!success.get()) {
          LOG.atSevere()
              .withStackTrace(StackSize.MEDIUM)
              .withInjectedLogSite(
                  "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem",
                  "run",
                  146,
                  "UpdateBridgeEnabledStateInGcsAppWorkItem.java")
              .log("Gcs-lib not initialized in GCS app!?");
          return Scheduler.success();
        }
      } catch (InterruptedException e) {
        LogHelper.logWithCause(
            LOG.atWarning(),
            "Interrupted waiting for setBridgeEnabled ipc to complete",
            "com/google/android/libraries/vpn/gcs/core/service/worker/items/UpdateBridgeEnabledStateInGcsAppWorkItem",
            "run",
            '\u0097',
            "UpdateBridgeEnabledStateInGcsAppWorkItem.java",
            e);
        // Restores the interrupt flag before returning failure.
        Thread.currentThread().interrupt();
        return Scheduler.failure();
      }
    }

    // Reached only after a true answer. The preference becomes the inverse of the request, for
    // example enable_bridge true stores false.
    if (bridgeEnabled) {
      // The bridge was enabled remotely, so clear the local disabled pref.
      InMemoryLogs.logWithTag("UpdateBridgeStateInGcsApp", "Bridge remotely enabled");
      GcsPrefs.disabledBridgeInGcs.set(false);
    } else {
      InMemoryLogs.logWithTag("UpdateBridgeStateInGcsApp", "Bridge remotely disabled");
      GcsPrefs.disabledBridgeInGcs.set(true);
    }
    return Scheduler.success();
  }

  /**
   * Builds a uniquely named one-time request that carries taskBuilder's input, using the REPLACE
   * policy for an existing request of that name.
   */
  final WorkItemRequest buildWorkRequest() {
    WorkItemRequestBuilder builder =
        WorkItemRequest.create(
            WorkItemUniqueName.create("cgalvgcGcsLib_UpdateBridgeEnabledStateInGcsWorkItem")
                .buildWorkItem(),
            WorkItemRequest.DEFAULT_CONFIG);
    builder.setInputData(taskBuilder);
    builder.setPolicy(ExistingWorkPolicy.REPLACE);
    return builder.build();
  }

  /** Disables Bridge in GCS by scheduling this WorkItem with the bridge disabled. */
  public void disableBridge() {
    // Writes the input before scheduling, so the request built from taskBuilder asks for
    // disabling; with no scheduler instance nothing is scheduled.
    taskBuilder.putBoolean(ENABLE_BRIDGE, false);
    WorkItemScheduler.getInstance().ifPresent(new PrintWriterConsumer(this, 5));
  }

  /**
   * The explicit package limits the intent to that package's service; run calls this twice, once
   * to bind and once for the log message.
   */
  private static Intent createGcsServiceIntent() {
    return new Intent("com.google.android.apps.gcs.GCS_SERVICE_V3")
        .setPackage(PackageUtil.GCS_PACKAGE.get());
  }
}
