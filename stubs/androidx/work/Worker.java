// Stand-in for androidx.work.Worker (Google's WorkManager library): a unit of background work whose doWork() runs on a worker thread of unnamed.BackgroundWorkManager.
package androidx.work;

import android.content.Context;

import unnamed.Scheduler;
import unnamed.WorkerParams;

/** A worker created by the worker factory for one run of a work request. */
public abstract class Worker {
    public final Context mAppContext;
    private final WorkerParameters mWorkerParams;

    public Worker(Context appContext, WorkerParameters workerParams) {
        this.mAppContext = appContext.getApplicationContext();
        this.mWorkerParams = workerParams;
    }

    /** Does the work on the calling (background) thread and says how it went. */
    public abstract Scheduler doWork();

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public final WorkerParams getInputData() {
        return mWorkerParams.getInputData();
    }

    public final WorkerParameters getWorkerParameters() {
        return mWorkerParams;
    }
}
