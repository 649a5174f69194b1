/*
 * Implementations receive the application context with the class name and parameters of each run,
 * and choose the Worker instance that run uses.
 */
package unnamed;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** Creates the worker for one run of a work request; may return null to fall back to the default. */
public interface WorkerFactory {
  Worker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters);
}
