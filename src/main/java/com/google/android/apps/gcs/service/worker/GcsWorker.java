/*
 * Runs one GcsWorkItem per job: it reads the workItemName string from the input data, picks the
 * matching item class and returns that item's execute result for the application context. A
 * missing name fails the job without running anything. An unknown name is neither dropped nor
 * failed; it is wrapped in a NamedOneTimeWorkItem and executed.
 */
package com.google.android.apps.gcs.service.worker;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.GcsWorkItem;
import unnamed.NamedOneTimeWorkItem;
import unnamed.AppPropUpdateWorkItem;
import unnamed.PhenotyCommitWorkItem;
import unnamed.GcsStateWorkItem;
import unnamed.HandleAccountsChangedWorkItem;
import unnamed.HandleGservicesChangedWorkItem;
import unnamed.LogDelegate;
import unnamed.Scheduler;

/**
 * The worker for all {@link GcsWorkItem}.
 */
public class GcsWorker extends Worker {

    public GcsWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Scheduler doWork() {
        Context context = this.mAppContext;

        String tagName = getInputData().getString("workItemName");
        if (tagName == null) {
            LogDelegate.logWarning("GcsWorker", "`KEY_GCS_WORK_ITEM_NAME` not found.");
            return Scheduler.failure();
        }

        GcsWorkItem workItem;
        // The switch matches names exactly and is case-sensitive, so a new work-item type needs
        // its own case here or it falls to the default branch.
        switch (tagName) {
            case "GcsStateWorkItem":
                workItem = new GcsStateWorkItem();
                break;

            case "AppPropUpdateWorkItem":
                workItem = new AppPropUpdateWorkItem();
                break;

            case "PhenotyCommitWorkItem":
                workItem = new PhenotyCommitWorkItem();
                break;

            case "HandleAccountsChangedWorkItem":
                workItem = new HandleAccountsChangedWorkItem();
                break;

            case "HandleGservicesChangedWorkItem":
                workItem = new HandleGservicesChangedWorkItem();
                break;

            default:
                LogDelegate.logWarning("GcsWorker", "Unknown GcsWorkItem with tag '%s'", tagName);
                // The default path still executes, so the result comes from NamedOneTimeWorkItem
                // rather than an outright failure.
                workItem = new NamedOneTimeWorkItem(tagName);
        }
        return workItem.execute(context);
    }

}
