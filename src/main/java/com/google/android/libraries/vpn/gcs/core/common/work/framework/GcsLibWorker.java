/*
 * Worker that runs one named work item. It reads the item name and an optional sub-name from its
 * input data, builds the item's unique name, and fails early when the name is missing or a
 * Tycho-only item is not running under Tycho. In the process that ProcessUtil reports as current,
 * it runs the item directly from the ApiLoader registry. Otherwise it binds GcsLibWorkItemService,
 * blocks on the WorkItemWaiter latch until the service reports a result or the wait times out, and
 * then closes the binding.
 */
package com.google.android.libraries.vpn.gcs.core.common.work.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.libraries.vpn.gcs.core.common.work.framework.ipc.GcsLibWorkItemService;

import j$.util.Optional;

import java.util.concurrent.TimeUnit;

import unnamed.ApiLoader;
import unnamed.InMemoryLogs;
import unnamed.StackSize;
import unnamed.FluentLogger;
import unnamed.PackageUtil;
import unnamed.ProcessUtil;
import unnamed.ResultBuilder;
import unnamed.Scheduler;
import unnamed.ServiceBinder;
import unnamed.StringUtils;
import unnamed.WorkItem;
import unnamed.WorkItemServiceConnection;
import unnamed.WorkItemUniqueName;
import unnamed.WorkItemWaiter;
import unnamed.WorkerParams;

public class GcsLibWorker extends Worker {

    public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/work/framework/GcsLibWorker");

    public GcsLibWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final Scheduler doWork() {
        Context context = this.mAppContext;
        WorkerParams params = getInputData();
        String name = params.getString("GcsLibWorkItemName");
        logger.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/GcsLibWorker", "doWork", 53, "GcsLibWorker.java").log("%s", name);
        // Without an item name there is nothing to look up, so the worker fails rather than
        // guessing.
        if (name == null) {
            logger.atSevere().withStackTrace(StackSize.MEDIUM).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/GcsLibWorker", "doWork", 55, "GcsLibWorker.java").log("`WorkItemUniqueName.KEY_NAME` not found.");
            return Scheduler.failure();
        }
        String subName = params.getString("GcsLibWorkItemSubName");
        String uniqueName;
        // TextUtils.isEmpty treats null and "" alike, so an absent sub-name builds the unique name
        // from the item name alone. A non-empty sub-name is set on the builder before building.
        if (TextUtils.isEmpty(subName)) {
            uniqueName = WorkItemUniqueName.create(name).buildWorkItem().getUniqueName();
        } else {
            ResultBuilder builder = WorkItemUniqueName.create(name);
            builder.setName(subName);
            uniqueName = builder.buildWorkItem().getUniqueName();
        }
        // A Tycho-only item running under another package is skipped, logged and reported as
        // failure, and neither execution path is tried.
        if (params.getBoolean("GcsLibWorkItemRestrictToTycho") && !PackageUtil.isTychoPackage(context)) {
            logger.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/GcsLibWorker", "doWork", 72, "GcsLibWorker.java").log("Work item='%s' only permitted to run under Tycho's context. Skip running.", uniqueName);
            return Scheduler.failure();
        } else if (ProcessUtil.isCurrentProcess(context)) {
            // An absent ApiLoader means the registry holding the work items was never set up in
            // this process.
            Optional<ApiLoader> instance = ApiLoader.getInstance();
            if (!instance.isPresent()) {
                logger.atWarning().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/GcsLibWorker", "doWork", 85, "GcsLibWorker.java").log("WorkItemManager not initialized, did you forget to call Gcs/Vnm#init()?");
                return Scheduler.failure();
            }
            WorkItem workItem = instance.get().getWorkItem(name);
            InMemoryLogs.logWithTag("GcsLibWorker", "WorkItem: '%s' ran on the default process", uniqueName);
            // In this process the item runs on the worker's own thread, and its result is returned
            // unchanged.
            return workItem.run(context, params);
        } else {
            // Runs the work item through the bound service and waits for its reported result.
            WorkItemWaiter callback = new WorkItemWaiter(uniqueName);
            // The connection carries the unique name, the input params and the waiter, so the
            // service side can report its result back into the waiter.
            WorkItemServiceConnection workItemRequest = new WorkItemServiceConnection(uniqueName, params, callback);
            ServiceBinder serviceBinder = new ServiceBinder(context, workItemRequest);
            Scheduler result;
            try {
                // If binding fails the result is failure, but serviceBinder is still closed after
                // the if/else.
                if (!serviceBinder.bind(new Intent(context, GcsLibWorkItemService.class))) {
                    logger.atSevere().withStackTrace(StackSize.MEDIUM).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/GcsLibWorker", "doWork", 103, "GcsLibWorker.java").log("Unable to bind to service for work item %s", uniqueName);
                    result = Scheduler.failure();
                } else {
                    try {
                        // On timeout the worker only logs, then falls through and reads
                        // callback.result as it stands at that moment.
                        if (!callback.latch.await(WorkItemWaiter.TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                            logger.atSevere().withStackTrace(StackSize.MEDIUM).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/GcsLibWorker$WorkItemCallback", "waitAndReturnResult", 150, "GcsLibWorker.java").log("%s: Timed out waiting for response from GcsLibWorkItemService", callback.uniqueName);
                        }
                        result = callback.result.get();
                    } catch (InterruptedException e) {
                        logger.atSevere().withCause(e).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/GcsLibWorker$WorkItemCallback", "waitAndReturnResult", 155, "GcsLibWorker.java").log("InterruptedException while running work with uniqueName %s.", callback.uniqueName);
                        // Restores the interrupt flag cleared by await, so code further up the
                        // thread still sees the interruption.
                        Thread.currentThread().interrupt();
                        result = Scheduler.failure();
                    }
                }
            } catch (Throwable t) {
                try {
                    serviceBinder.close();
                } catch (Throwable suppressed) {
                    StringUtils.addSuppressed(t, suppressed);
                }
                throw t;
            }
            // On the normal path, close runs only after the result has been read, so the service
            // stays bound for the whole wait.
            serviceBinder.close();
            return result;
        }
    }
}
