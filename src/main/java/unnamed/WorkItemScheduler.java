package unnamed;

import android.content.Context;

import j$.time.Duration;
import j$.util.Optional;

/** Facade on the work scheduling library. */
public final class WorkItemScheduler {
  public static volatile WorkItemScheduler instance;

  public static final Logger3 logger = Logger3.forName("com/google/android/libraries/vpn/gcs/core/common/work/framework/WorkItemScheduler");
  public final Context appContext;
  public final Buffer2 workManager;

  public WorkItemScheduler(Context context, Buffer2 workManager) {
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
      Buffer2.awaitOperation(
          WorkCancellation.cancelByName(
              uniqueName.getUniqueName(),
              (TaskManagerImpl) TaskManager.getInstance((Context) workManager.value)));
    } catch (IllegalStateException e) {
      ClearcutTracker.getInstance(appContext).incrementCounter("WORKMANAGER_ILLEGAL_STATE_EXCEPTION");
      logger
          .atSevere()
          .withCause(e)
          .withInjectedLocation(
              "com/google/android/libraries/vpn/gcs/core/common/work/framework/WorkItemScheduler",
              "cancelWork",
              96,
              "WorkItemScheduler.java")
          .log("cancelWork threw for '%s'", uniqueName.getUniqueName());
    }
  }

  /** Schedules work as periodic or one-time work. */
  public final void enqueueWork(WorkItemRequest workItemRequest) {
    if (workItemRequest.requiresTycho && !PackageUtil.isTychoPackage(appContext)) {
      logger
          .atWarning()
          .withInjectedLocation(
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
      if (workItemRequest.periodicPolicy.isPresent()) {
        // Periodic work
        Object policy = workItemRequest.periodicPolicy.get();
        Buffer2 constraints = workItemRequest.getConstraints();
        TaskRequestBuilder requestBuilder;
        if (WorkItemRequest.isSet(workItemRequest.flexInterval)) {
          requestBuilder =
              new PeriodicTaskRequestBuilder(
                  workItemRequest.workerClass,
                  (Duration) workItemRequest.repeatInterval.get(),
                  (Duration) workItemRequest.flexInterval.get());
        } else {
          requestBuilder =
              new PeriodicTaskRequestBuilder(
                  workItemRequest.workerClass, (Duration) workItemRequest.repeatInterval.get());
        }
        requestBuilder.setConstraints(constraints.toConstraints());
        requestBuilder.applyDefaults();
        requestBuilder.applyConfig(workItemRequest.workConfig);
        if (WorkItemRequest.isSet(workItemRequest.initialDelay)) {
          requestBuilder.setInitialDelay((Duration) workItemRequest.initialDelay.get());
        }
        TaskRequest request = requestBuilder.build();
        Buffer2.awaitOperation(
            TaskManager.getInstance((Context) workManager.value)
                .enqueueUniquePeriodic(uniqueName, (PeriodicPolicy) policy, request));
        return;
      }
      // One-time
      Object policy = workItemRequest.oneTimePolicy.get();
      Buffer2 constraints = workItemRequest.getConstraints();
      TaskRequestBuilder requestBuilder = new OneTimeTaskRequestBuilder(workItemRequest.workerClass);
      requestBuilder.setConstraints(constraints.toConstraints());
      requestBuilder.applyDefaults();
      requestBuilder.applyConfig(workItemRequest.workConfig);
      if (WorkItemRequest.isSet(workItemRequest.initialDelay)) {
        requestBuilder.setInitialDelay((Duration) workItemRequest.initialDelay.get());
      }
      TaskRequest request = requestBuilder.build();
      Buffer2.awaitOperation(
          TaskManager.getInstance((Context) workManager.value)
              .enqueueUniqueOneTime(uniqueName, (OneTimePolicy) policy, request));
    } catch (IllegalStateException e) {
      ClearcutTracker.getInstance(appContext).incrementCounter("WORKMANAGER_ILLEGAL_STATE_EXCEPTION");
      logger
          .atSevere()
          .withCause(e)
          .withInjectedLocation(
              "com/google/android/libraries/vpn/gcs/core/common/work/framework/WorkItemScheduler",
              "enqueueWork",
              82,
              "WorkItemScheduler.java")
          .log("enqueueWork threw for '%s'", workItemRequest.uniqueName.getUniqueName());
    }
  }
}
