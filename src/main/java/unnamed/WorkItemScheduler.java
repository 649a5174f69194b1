/*
 * Wraps a WorkManagerProvider to schedule and cancel unique background work named by
 * WorkItemUniqueName. enqueueWork picks periodic or one-time work from whether periodicPolicy is
 * present, builds a task request with constraints, input and optional intervals or delay, and
 * awaits the enqueue operation; cancelWork awaits cancellation. An IllegalStateException from
 * either is counted and logged, not thrown to the caller.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

/** Facade on the work scheduling library. */
public final class WorkItemScheduler {
  /**
   * The field is volatile so getInstance sees an assignment made on another thread. It stays null
   * until assigned, and getInstance then returns an empty Optional.
   */
  public static volatile WorkItemScheduler instance;

  public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/work/framework/WorkItemScheduler");
  public final Context appContext;
  public final WorkManagerProvider workManager;

  public WorkItemScheduler(Context context, WorkManagerProvider workManager) {
    this.appContext = context.getApplicationContext();
    this.workManager = workManager;
  }

  /** Returns the singleton instance, if one has been set. */
  public static Optional<WorkItemScheduler> getInstance() {
    return Optional.ofNullable(instance);
  }

  /** Cancels scheduled work by its unique name. */
  public final void cancelWork(WorkItemUniqueName uniqueName) {
    try {
      // Only IllegalStateException is caught. It increments a counter and logs at severe, and the
      // caller is not told that cancellation failed.
      WorkOperation.await(
          workManager.get().cancelUniqueWork(
              uniqueName.getUniqueName()));
    } catch (IllegalStateException e) {
      ClearcutTracker.getInstance(appContext).incrementCounter("WORKMANAGER_ILLEGAL_STATE_EXCEPTION");
      logger
          .atSevere()
          .withCause(e)
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/common/work/framework/WorkItemScheduler",
              "cancelWork",
              96,
              "WorkItemScheduler.java")
          .log("cancelWork threw for '%s'", uniqueName.getUniqueName());
    }
  }

  /** Schedules work as periodic or one-time work. */
  public final void enqueueWork(WorkItemRequest workItemRequest) {
    // A request with requiresTycho set is skipped with a warning when PackageUtil's package check
    // on the application context fails, and nothing is enqueued.
    if (workItemRequest.requiresTycho && !PackageUtil.isTychoPackage(appContext)) {
      logger
          .atWarning()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/common/work/framework/WorkItemScheduler",
              "enqueueWork",
              71,
              "WorkItemScheduler.java")
          .log(
              "Work item='%s' only permitted to run under Tycho's context. Skip scheduling.",
              workItemRequest.uniqueName.getUniqueName());
      return;
    }

    try {
      String uniqueName = workItemRequest.uniqueName.getUniqueName();
      // A present periodicPolicy selects periodic work. Otherwise the one-time path needs
      // oneTimePolicy to be present, because get on an empty j$ Optional throws
      // NoSuchElementException, which the catch below does not handle.
      if (workItemRequest.periodicPolicy.isPresent()) {
        // Periodic work
        Object policy = workItemRequest.periodicPolicy.get();
        Constraints constraints = workItemRequest.getConstraints();
        TaskRequestBuilder requestBuilder;
        // repeatInterval is always read, while flexInterval is passed only when isSet reports it
        // as set.
        if (WorkItemRequest.isSet(workItemRequest.flexInterval)) {
          requestBuilder =
              new PeriodicTaskRequestBuilder(
                  workItemRequest.workerClass,
                  workItemRequest.repeatInterval.get(),
                  workItemRequest.flexInterval.get());
        } else {
          requestBuilder =
              new PeriodicTaskRequestBuilder(
                  workItemRequest.workerClass, workItemRequest.repeatInterval.get());
        }
        requestBuilder.setConstraints(constraints);
        requestBuilder.applyDefaults();
        requestBuilder.setInput(workItemRequest.workConfig);
        // An initial delay is applied only when it is set; otherwise the builder keeps its
        // default.
        if (WorkItemRequest.isSet(workItemRequest.initialDelay)) {
          requestBuilder.setInitialDelay(workItemRequest.initialDelay.get());
        }
        TaskRequest request = requestBuilder.build();
        WorkOperation.await(
            workManager.get()
                .enqueueUniquePeriodic(uniqueName, (PeriodicPolicy) policy, request));
        return;
      }
      // One-time
      Object policy = workItemRequest.oneTimePolicy.get();
      Constraints constraints = workItemRequest.getConstraints();
      // One-time work takes only the worker class; constraints, input and an optional delay are
      // applied the same way as on the periodic path.
      TaskRequestBuilder requestBuilder = new OneTimeTaskRequestBuilder(workItemRequest.workerClass);
      requestBuilder.setConstraints(constraints);
      requestBuilder.applyDefaults();
      requestBuilder.setInput(workItemRequest.workConfig);
      if (WorkItemRequest.isSet(workItemRequest.initialDelay)) {
        requestBuilder.setInitialDelay(workItemRequest.initialDelay.get());
      }
      TaskRequest request = requestBuilder.build();
      WorkOperation.await(
          workManager.get()
              .enqueueUniqueOneTime(uniqueName, (ExistingWorkPolicy) policy, request));
    } catch (IllegalStateException e) {
      // The catch covers building the request as well as enqueueing it, and either failure is
      // counted and logged under the request's unique name.
      ClearcutTracker.getInstance(appContext).incrementCounter("WORKMANAGER_ILLEGAL_STATE_EXCEPTION");
      logger
          .atSevere()
          .withCause(e)
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/common/work/framework/WorkItemScheduler",
              "enqueueWork",
              82,
              "WorkItemScheduler.java")
          .log("enqueueWork threw for '%s'", workItemRequest.uniqueName.getUniqueName());
    }
  }

  /** Enqueues a one-off user standing fetch at once; returns whether it was scheduled. */
  public final boolean fetchUserStandingNow() {
    WorkItemRequestBuilder builder =
        WorkItemRequest.create(
            WorkItemUniqueName.create("OneoffFetchUserStandingWorkItem").buildWorkItem(),
            WorkItemRequest.DEFAULT_CONFIG);
    // REPLACE is the policy handed to the one-time enqueue for this fixed unique name.
    builder.setPolicy(ExistingWorkPolicy.REPLACE);
    enqueueWork(builder.build());
    // Returns true whenever enqueueWork returns, even when the request was skipped or its
    // IllegalStateException was logged, because enqueueWork reports neither.
    return true;
  }

  /** Records a status line of the scheduled work in the in-memory log. */
  public final void notifyStatus(String description) {
    // The description is passed as an argument to a "%s" format, so any format characters it
    // contains are not interpreted.
    InMemoryLogs.logWithTag("WorkItemScheduler", "%s", description);
  }
}
