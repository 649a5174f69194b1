/*
 * Binds Android workers to the GCS library: clients get the shared WorkItemBinder only once the
 * library is initialized, and work runs on a shared static executor. reportResult turns a
 * WorkResult into a WorkItemResult name and sends it to the client's finish callback.
 */
package com.google.android.libraries.vpn.gcs.core.service.worker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.GcsInitState;
import unnamed.GcsLog;
import unnamed.WorkItemBinder;
import unnamed.WorkItemCallback;
import unnamed.WorkItemResult;
import unnamed.WorkResult;

/** Bound service that provides access into the GcsLib to Android workers. */
public class GcsLibWorkItemService extends Service {

  // Four threads at most; idle core threads time out after 60 seconds.
  public static final ThreadPoolExecutor workExecutor =
          new ThreadPoolExecutor(
                  4, 4, TimeUnit.SECONDS.toMillis(60), TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>());

  static {
    // Core and maximum size are both 4 and the queue is unbounded, so at most four threads ever
    // run and extra work waits. With core timeout allowed, all four threads end after 60 idle
    // seconds.
    workExecutor.allowCoreThreadTimeOut(true);
  }

  private final WorkItemBinder binder = new WorkItemBinder(this);

  @Override
  public final IBinder onBind(Intent intent) {
    if (!GcsInitState.isInitialized()) {
      GcsLog.warn("Gcs lib is not initialized, did you forget to call Gcs/Vnm#init()?");
      // A null binder means the binding client gets no interface.
      return null;
    }
    return binder;
  }

  /** Reports the work result to the finish callback. */
  public static void reportResult(String workName, WorkResult result, WorkItemCallback callback) {
    try {
      // The result is compared by equality: success maps to SUCCESS, retry to RETRY, and anything
      // else to FAILURE.
      callback.onFinish(
              (result.equals(WorkResult.success())
                      ? WorkItemResult.SUCCESS
                      : (result.equals(WorkResult.retry())
                              ? WorkItemResult.RETRY
                              : WorkItemResult.FAILURE))
                      .name());
    } catch (RemoteException e) {
      // A failed callback is logged and swallowed, so the caller never sees the exception.
      GcsLog.warn("RemoteException while calling finish callback of the work item %s", workName);
    }
  }
}
