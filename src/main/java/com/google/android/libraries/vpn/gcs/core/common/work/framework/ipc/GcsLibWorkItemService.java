/*
 * Bound service that work items in other processes reach over IPC. onBind returns a stub built
 * around this service instance, and onCreate checks the process first. A static pool of named
 * threads is shared by every instance in the process. onFinishWorkItemNoThrow turns a finished
 * item's result into an outcome name and sends it through the caller's callback.
 */
package com.google.android.libraries.vpn.gcs.core.common.work.framework.ipc;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.FluentLogger;
import unnamed.NamedThreadFactoryBuilder;
import unnamed.ProcessUtil;
import unnamed.Scheduler;
import unnamed.WorkItemCallback;
import unnamed.WorkItemServiceStub;
import unnamed.WorkOutcome;

public class GcsLibWorkItemService extends Service {
    public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/work/framework/ipc/GcsLibWorkItemService");
    /**
     * Static, so one pool and its threads outlive any single service instance.
     */
    public static final ThreadPoolExecutor executor;
    
    private final WorkItemServiceStub binder = new WorkItemServiceStub(this);

    static {
        long toMillis = TimeUnit.SECONDS.toMillis(60L);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
        NamedThreadFactoryBuilder factoryBuilder = new NamedThreadFactoryBuilder(null);
        factoryBuilder.setNameFormat("GcsLibWorkItemService");
        ThreadFactory build = NamedThreadFactoryBuilder.build(factoryBuilder);
        // Core and maximum size are both 20 and the deque is unbounded, so the queue never fills.
        // The pool never grows past 20 threads, and extra tasks wait in the queue.
        executor = new ThreadPoolExecutor(20, 20, toMillis, unit, deque, build);
        // Lets even the 20 core threads exit after 60000 ms idle, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }


    @Override 
    public final IBinder onBind(Intent intent) {
        logger.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/ipc/GcsLibWorkItemService", "onBind", 62, "GcsLibWorkItemService.java").log("Binding work item service.");
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ProcessUtil.checkCurrentProcess(this);
    }

    @Override
    public final void unbindService(ServiceConnection serviceConnection) {
        logger.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/ipc/GcsLibWorkItemService", "unbindService", 68, "GcsLibWorkItemService.java").log("Unbinding work item service.");
        super.unbindService(serviceConnection);
    }

    /**
     * Maps success() to SUCCESS and retry() to RETRY. Every other value, including failure(), maps
     * to FAILURE. Only the enum's name() string crosses the callback. Any exception from sending,
     * such as a dead remote process, is logged and swallowed, so the caller never sees it.
     */
    public static void onFinishWorkItemNoThrow(String name, Scheduler scheduler, WorkItemCallback workItemCallbackStub) {
        WorkOutcome workOutcome;
        try {
            if (scheduler.equals(Scheduler.success())) {
                workOutcome = WorkOutcome.SUCCESS;
            } else if (scheduler.equals(Scheduler.retry())) {
                workOutcome = WorkOutcome.RETRY;
            } else {
                workOutcome = WorkOutcome.FAILURE;
            }

            workItemCallbackStub.onMessage(workOutcome.name());
        } catch (Exception e) {
            logger.atWarning().withCause(e).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/work/framework/ipc/GcsLibWorkItemService", "onFinishWorkItemNoThrow", 112, "GcsLibWorkItemService.java").log("RemoteException while calling finish callback of the work item %s", name);
        }
    }
}
