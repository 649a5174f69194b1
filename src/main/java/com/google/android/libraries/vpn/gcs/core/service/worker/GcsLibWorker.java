/*
 * A WorkManager worker reads a work item name and an optional sub-name from its input data and
 * builds the matching WorkItem with createWorkItem. In the default process the item runs inline
 * once the library is initialized. In any other process the worker binds GcsLibWorkItemService,
 * passing the name and input data through a WorkItemServiceConnection. It then blocks on a
 * WorkItemWaiter latch until a result arrives or the timeout passes, and unbinds afterwards.
 */
package com.google.android.libraries.vpn.gcs.core.service.worker;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import unnamed.ApplicationPropertiesUpdateWorkItem;
import unnamed.BondingSpecDownloadWorkItem;
import unnamed.BridgeAutoStartWorkItem;
import unnamed.BridgeHerrevadReportWorkItem;
import unnamed.LogDelegate;
import unnamed.GatewaySessionClosedWorkItem;
import unnamed.GcsInitState;
import unnamed.GcsLog;
import unnamed.GetBridgeRunningStateWorkItem;
import unnamed.Hs2ProfileExpirationWorkItem;
import unnamed.Hs2ProvisionWorkItem;
import unnamed.OneoffFetchUserStandingWorkItem;
import unnamed.PeriodicFetchUserStandingWorkItem;
import unnamed.PhenotypeCommitWorkItem;
import unnamed.ProcessUtil;
import unnamed.ReportCarrierWifiToggleStateWorkItem;
import unnamed.SyntheticConnectivityTestWorkItem;
import unnamed.UnknownWorkItem;
import unnamed.UpdateBridgeEnabledStateInGcsWorkItem;
import unnamed.UpdateLegacySunspotInGcsWorkItem;
import unnamed.WfaEligibilityRefreshingWorkItem;
import unnamed.WorkData;
import unnamed.WorkItem;
import unnamed.WorkItemServiceConnection;
import unnamed.WorkItemWaiter;
import unnamed.WorkResult;
import unnamed.WormholeConfigDownloadWorkItem;

/**
 * Android {@link Worker} subclass for GCS.
 *
 * <p>This class is responsible with instantiating the appropriate {@link WorkItem} and running it.
 */
public class GcsLibWorker extends Worker {
  /**
   * These are the input-data keys. The name is required, and the sub-name is used here only for
   * Hs2ProfileExpirationWorkItem and for logging unknown items.
   */
  static final String KEY_GCS_LIB_WORK_ITEM_NAME = "GcsLibWorkItemName";
  static final String KEY_GCS_LIB_WORK_ITEM_SUBNAME = "GcsLibWorkItemSubName";

  public GcsLibWorker(Context appContext, WorkerParameters workerParams) {
    super(appContext, workerParams);
  }

  @Override
  public final WorkResult doWork() {
    Context context = getApplicationContext();
    WorkData workData = getInputData();
    String name = workData.getString(KEY_GCS_LIB_WORK_ITEM_NAME);

    // A missing name returns failure at once, before any item is built or any service is bound.
    if (name == null) {
      GcsLog.severe("`KEY_GCS_LIB_WORK_ITEM_NAME` not found.");
      return WorkResult.failure();
    }

    // createWorkItem never returns null, because an unknown name yields an UnknownWorkItem, so the
    // getName calls below are always on a real item.
    WorkItem workItem = GcsLibWorker.createWorkItem(context, name, workData.getString(KEY_GCS_LIB_WORK_ITEM_SUBNAME));

    // Any WorkItems running on the default process are run in the calling application process.
    if (ProcessUtil.isDefaultProcess(context)) {
      // The initialization check is made here only for inline runs. On the remote path, the
      // service's onBind applies the same check by returning no binder.
      if (!GcsInitState.isInitialized()) {
        GcsLog.warn("Gcs lib is not initialized, did you forget to call Gcs/Vnm#init()?");
        return WorkResult.failure();
      }

      LogDelegate.logDebug(
              "GcsLibWorker",
              "WorkItem: %s ran on the default process",
              workItem.getName());
      // The item runs synchronously on the worker's thread, and its result goes straight back to
      // WorkManager.
      return workItem.run(context, workData);
    }

    // All other WorkItems are run in a remote process handled by a bound service.
    WorkItemWaiter waiter = new WorkItemWaiter(workItem.getName());
    // The connection gets the item name, the input data and the waiter. After binding, this method
    // reads only the waiter's latch and result.
    WorkItemServiceConnection connection =
            new WorkItemServiceConnection(workItem.getName(), workData, waiter);
    // BIND_AUTO_CREATE starts the service if it is not already running.
    if (context.bindService(
            new Intent(context, GcsLibWorkItemService.class), connection, Context.BIND_AUTO_CREATE)) {
      try {
        // Wait until WorkItem finishes running or the execution times out.
        waiter.latch.await(WorkItemWaiter.timeoutMillis, TimeUnit.MILLISECONDS);
        // This runs once the latch opens or the timeout passes, and returns whatever result the
        // waiter holds at that moment.
        return waiter.result;
      } catch (InterruptedException e) {
        GcsLog.error("InterruptedException while running work with uniqueName %s.", waiter.uniqueName);
        // The interrupt flag is restored for the caller, and control falls through to the failure
        // result below.
        Thread.currentThread().interrupt();
      } finally {
        // Unbinding happens on every exit from the try block, including the normal return.
        context.unbindService(connection);
      }
    } else {
      GcsLog.error("Unable to bind to service for work item %s", workItem.getName());
      // The connection is released even though binding failed, and the worker then reports
      // failure.
      context.unbindService(connection);
    }
    return WorkResult.failure();
  }

  /**
   * Maps an exact, case-sensitive name to a new WorkItem instance. Some names carry a prefix, and
   * callers must store exactly these strings under the name key. A null name would throw
   * NullPointerException in the string switch, which is why doWork checks for null first.
   */
  public static WorkItem createWorkItem(Context context, String workItemName, String workItemSubname) {
    WorkItem workItem;
    switch (workItemName) {
      case "WfaEligibilityRefreshingWorkItem":
        workItem = new WfaEligibilityRefreshingWorkItem();
        break;
      case "GatewaySessionClosedWorkItem":
        workItem = new GatewaySessionClosedWorkItem();
        break;
      case "BondingSpecDownloadWorkItem":
        workItem = new BondingSpecDownloadWorkItem();
        break;
      case "BridgeHerrevadReportWorkItem":
        // Of all the branches, only this one passes the Context to its item.
        workItem = new BridgeHerrevadReportWorkItem(context);
        break;
      case "BridgeAutoStartWorkItem":
        workItem = new BridgeAutoStartWorkItem();
        break;
      case "ApplicationPropertiesUpdateWorkItem":
        workItem = new ApplicationPropertiesUpdateWorkItem();
        break;
      case "PhenotypeCommitWorkItem":
        workItem = new PhenotypeCommitWorkItem();
        break;
      case "PeriodicFetchUserStandingWorkItem":
        workItem = new PeriodicFetchUserStandingWorkItem();
        break;
      case "OneoffFetchUserStandingWorkItem":
        workItem = new OneoffFetchUserStandingWorkItem();
        break;
      case "Hs2ProvisionWorkItem":
        workItem = new Hs2ProvisionWorkItem();
        break;
      case "Hs2ProfileExpirationWorkItem":
        // Of all the branches, only this one passes the sub-name, which may be null.
        workItem = new Hs2ProfileExpirationWorkItem(workItemSubname);
        break;
      case "SyntheticConnectivityTestWorkItem":
        workItem = new SyntheticConnectivityTestWorkItem();
        break;
      case "cgalvgcGcsLib_UpdateBridgeEnabledStateInGcsWorkItem":
        workItem = new UpdateBridgeEnabledStateInGcsWorkItem();
        break;
      case "cgalvgcGcsLib_UpdateLegacySunspotInGcsWorkItem":
        workItem = new UpdateLegacySunspotInGcsWorkItem();
        break;
      case "cgalvgcGcsLib_GetBridgeRunningStateWorkItem":
        workItem = new GetBridgeRunningStateWorkItem();
        break;
      case "cgalvgcGcsLib_WormholeConfigDownloadWorkItem":
        workItem = new WormholeConfigDownloadWorkItem();
        break;
      case "cgalvgcGcsLib_ReportCarrierWifiToggleState":
        workItem = new ReportCarrierWifiToggleStateWorkItem();
        break;
      default:
        GcsLog.warn(
                "Unknown GcsLibWorkItem with name '%s' and sub-name '%s'",
                workItemName, workItemSubname);
        // An unknown name does not throw. It logs and returns a placeholder item, which doWork
        // then runs like any other item.
        return new UnknownWorkItem(workItemName, workItemSubname);
    }
    return workItem;
  }
}
