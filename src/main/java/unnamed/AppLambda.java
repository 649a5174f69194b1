/*
 * Maps a worker class name to a new worker bound to the application: GcsWorker and GcsLibWorker
 * are matched by their exact class names, and any other name yields null. WorkManager passes the
 * class name it recorded when the work was enqueued.
 */
package unnamed;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.apps.gcs.GcsApplication;
import com.google.android.apps.gcs.service.worker.GcsWorker;
import com.google.android.libraries.vpn.gcs.core.common.work.framework.GcsLibWorker;

/**
 * The worker factory of {@link GcsApplication}'s work configuration: it makes the app's and the
 * core library's workers, and leaves any other class to the default factory.
 */
public final class AppLambda implements WorkerFactory {
  private final GcsApplication application;
  private final int kind;

  public AppLambda(GcsApplication application, int kind) {
    this.application = application;
    this.kind = kind;
  }

  @Override
  public Worker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
    // The comparison uses the fully qualified class name, so a subclass or a renamed class does
    // not match and falls through to null.
    if (GcsWorker.class.getName().equals(workerClassName)) {
      return new GcsWorker(application, workerParameters);
    }
    if (GcsLibWorker.class.getName().equals(workerClassName)) {
      return new GcsLibWorker(application, workerParameters);
    }
    return null;
  }
}
