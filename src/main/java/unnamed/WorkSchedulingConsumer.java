/*
 * Maps an integer action code to one operation on the object it is given, so one class can serve
 * as the callback for Optional.ifPresent on a scheduler, a VNM manager holder or an API loader.
 * Scheduling codes build uniquely named work requests with a policy and, for some, a random
 * initial delay or a periodic interval. Cancel codes cancel work by the same names, and the other
 * codes dispatch a VNM action or register a listener. The class expected for the argument depends
 * on the code, and a mismatch throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import j$.time.Duration;
import j$.util.Collection$_EL;
import j$.util.concurrent.ThreadLocalRandom;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Schedules or cancels work items, or dispatches actions to the VNM client, depending on the
 * action it was created with.
 */
public final class WorkSchedulingConsumer implements Consumer {
  /**
   * Action 20 has no case and takes the default branch, which cancels the Wormhole config
   * download.
   */
  public static final WorkSchedulingConsumer DEFAULT_WORMHOLE_DOWNLOAD;
  /**
   * Action 19 dispatches VNM action 12.
   */
  public static final WorkSchedulingConsumer VNM_ACTION_12;
  /**
   * Action 18 dispatches VNM action 13.
   */
  public static final WorkSchedulingConsumer VNM_ACTION_13;
  /**
   * Action 17 registers the refresh listener instead of dispatching an action.
   */
  public static final WorkSchedulingConsumer BRIDGE_LISTENER_REFRESH;
  /**
   * Action 16 dispatches VNM action 6.
   */
  public static final WorkSchedulingConsumer VNM_ACTION_6;
  /**
   * Action 15 cancels the Hs2 provision work.
   */
  public static final WorkSchedulingConsumer HS2_PROVISION_CANCEL;
  /**
   * Action 14 cancels all work through the background work manager and blocks until that is done.
   */
  public static final WorkSchedulingConsumer CANCEL_ALL_WORK;
  /**
   * Action 13 applies a per-item step to each API of an ApiLoader.
   */
  public static final WorkSchedulingConsumer CANCEL_APIS;
  /**
   * Action 12 enqueues the phenotype commit work with REPLACE.
   */
  public static final WorkSchedulingConsumer PHENOTYPE_COMMIT;
  /**
   * Action 11 cancels the validate-connection work.
   */
  public static final WorkSchedulingConsumer WORMHOLE_VALIDATE_CANCEL;
  /**
   * Action 10 enqueues the validate-connection work with KEEP and a random delay.
   */
  public static final WorkSchedulingConsumer WORMHOLE_VALIDATE_SCHEDULE;
  /**
   * Action 9 dispatches VNM action 4.
   */
  public static final WorkSchedulingConsumer VNM_ACTION_4;
  /**
   * Action 8 cancels the opportunistic IP rotate work.
   */
  public static final WorkSchedulingConsumer WORMHOLE_IP_ROTATE_CANCEL;
  /**
   * Action 7 resets a task, enqueues a config install and dispatches VNM action 3.
   */
  public static final WorkSchedulingConsumer VNM_ACTION_3_CONFIG_INSTALL;
  /**
   * Action 6 cancels the Wormhole config download.
   */
  public static final WorkSchedulingConsumer WORMHOLE_DOWNLOAD_CANCEL;
  /**
   * Action 5 dispatches VNM action 0.
   */
  public static final WorkSchedulingConsumer VNM_ACTION_0;
  /**
   * Action 3 enqueues the synthetic test with a random delay.
   */
  public static final WorkSchedulingConsumer SYNTHETIC_TEST_SCHEDULE;
  /**
   * Action 2 cancels the synthetic test.
   */
  public static final WorkSchedulingConsumer SYNTHETIC_TEST_CANCEL;
  /**
   * Action 1 cancels the periodic keyframe report.
   */
  public static final WorkSchedulingConsumer REPORT_VNM_CANCEL;
  /**
   * Action 0 enqueues the periodic keyframe report.
   */
  public static final WorkSchedulingConsumer REPORT_VNM_SCHEDULE;

  static {
    // Each code here must match a case in accept; codes 4 and 21 get their own instances further
    // down, and code 20 relies on the default branch.
    REPORT_VNM_SCHEDULE = new WorkSchedulingConsumer(0);
    REPORT_VNM_CANCEL = new WorkSchedulingConsumer(1);
    SYNTHETIC_TEST_CANCEL = new WorkSchedulingConsumer(2);
    SYNTHETIC_TEST_SCHEDULE = new WorkSchedulingConsumer(3);
    VNM_ACTION_0 = new WorkSchedulingConsumer(5);
    WORMHOLE_DOWNLOAD_CANCEL = new WorkSchedulingConsumer(6);
    VNM_ACTION_3_CONFIG_INSTALL = new WorkSchedulingConsumer(7);
    WORMHOLE_IP_ROTATE_CANCEL = new WorkSchedulingConsumer(8);
    VNM_ACTION_4 = new WorkSchedulingConsumer(9);
    WORMHOLE_VALIDATE_SCHEDULE = new WorkSchedulingConsumer(10);
    WORMHOLE_VALIDATE_CANCEL = new WorkSchedulingConsumer(11);
    PHENOTYPE_COMMIT = new WorkSchedulingConsumer(12);
    CANCEL_APIS = new WorkSchedulingConsumer(13);
    CANCEL_ALL_WORK = new WorkSchedulingConsumer(14);
    HS2_PROVISION_CANCEL = new WorkSchedulingConsumer(15);
    VNM_ACTION_6 = new WorkSchedulingConsumer(16);
    BRIDGE_LISTENER_REFRESH = new WorkSchedulingConsumer(17);
    VNM_ACTION_13 = new WorkSchedulingConsumer(18);
    VNM_ACTION_12 = new WorkSchedulingConsumer(19);
    DEFAULT_WORMHOLE_DOWNLOAD = new WorkSchedulingConsumer(20);
  }

  /** Names the callers use for the actions above. */
  public static final WorkSchedulingConsumer SCHEDULE = PHENOTYPE_COMMIT;
  /**
   * Each alias is the same object as the constant it names, so it runs that constant's action and
   * compares equal to it by identity.
   */
  public static final WorkSchedulingConsumer SCHEDULE_SYNTHETIC_TEST = SYNTHETIC_TEST_SCHEDULE;
  public static final WorkSchedulingConsumer CANCEL_SYNTHETIC_TEST = SYNTHETIC_TEST_CANCEL;
  public static final WorkSchedulingConsumer refreshVcn = WORMHOLE_IP_ROTATE_CANCEL;
  public static final WorkSchedulingConsumer stopRefresh = REPORT_VNM_CANCEL;
  public static final WorkSchedulingConsumer STOP_API_LOADER = CANCEL_APIS;
  public static final WorkSchedulingConsumer STOP_SCHEDULER = CANCEL_ALL_WORK;
  /** Names the Sunspot and Wormhole callers use. */
  public static final WorkSchedulingConsumer VNM_REFRESH = BRIDGE_LISTENER_REFRESH;
  /**
   * Action 0, the periodic keyframe report scheduling.
   */
  public static final WorkSchedulingConsumer keyframeReport = REPORT_VNM_SCHEDULE;
  /**
   * This name and the next both refer to the validate-cancel instance, action 11.
   */
  public static final WorkSchedulingConsumer cancelConsumer = WORMHOLE_VALIDATE_CANCEL;
  public static final WorkSchedulingConsumer configCleanup = WORMHOLE_VALIDATE_CANCEL;
  /**
   * Action 6, which cancels the Wormhole config download.
   */
  public static final WorkSchedulingConsumer forceInstall = WORMHOLE_DOWNLOAD_CANCEL;
  /**
   * Action 5, which dispatches VNM action 0.
   */
  public static final WorkSchedulingConsumer stopVcn = VNM_ACTION_0;
  /** Rotates the Wormhole IP: the VCN config is downloaded again and reinstalled. */
  public static final java.util.function.Consumer ipRotate = holder -> {
    // The holder argument is ignored; the log is written before the install worker is enqueued
    // with code 5.
    InMemoryLogs.logWithTag("WormholeIpRotate", "Rotating IP by reprovisioning");
    new ConfigInstallWorker().enqueue(5);
  };
  /** Reads the carrier Wi-Fi toggle again and publishes it to the GCS app (VNM action 10). */
  public static final WorkSchedulingConsumer WIFI_REFRESH = new WorkSchedulingConsumer(21);
  /** Schedules the legacy Sunspot state update in the GCS app. */
  public static final WorkSchedulingConsumer AFTER_LEGACY_CLEANUP = new WorkSchedulingConsumer(4);

  /**
   * Fixed at construction and selects the case in accept.
   */
  private final int action;

  public WorkSchedulingConsumer(int action) {
    this.action = action;
  }

  @Override
  public void accept(Object target) {
    WorkItemRequestBuilder builder;
    // Each case casts target to the class its action needs and returns, so no case falls through.
    switch (this.action) {
      case 0:
        WorkItemScheduler workItemScheduler =
            (WorkItemScheduler) target;
        WorkItemUniqueName uniqueName = WorkItemUniqueName.create(
                    "cgalvgcGcsLib_ReportVnmKeyframePeriodicWorkItem")
                .buildWorkItem();
        builder = WorkItemRequest.create(uniqueName, WorkItemRequest.DEFAULT_CONFIG);

        // An existing periodic request of this name is replaced by this one. For example, a period
        // flag of 3600 and a flex flag of 600 give a one-hour interval with a ten-minute flex
        // window.
        builder.setPeriodicPolicy(PeriodicPolicy.REPLACE);
        Duration duration =
            Duration
                .ofSeconds(ConnectivityFlags.reportVnmKeyframePeriodSeconds.get().longValue());
        builder.setPeriodicInterval(duration);
        Duration duration2 =
            Duration
                .ofSeconds(ConnectivityFlags.reportVnmKeyframeFlexSeconds.get().longValue());
        builder.setFlexInterval(duration2);
        WorkItemRequest request = builder.build();
        workItemScheduler.enqueueWork(request);
        // Saved in preferences after enqueuing; the value is read from the flag again, not taken
        // from the request.
        GcsPrefs.reportVnmKeyframePeriodSeconds
                .set(ConnectivityFlags.reportVnmKeyframePeriodSeconds.get().longValue());
        return;
      case 1:
        final WorkItemUniqueName uniqueName2 = WorkItemUniqueName.create(
                    "cgalvgcGcsLib_ReportVnmKeyframePeriodicWorkItem")
                .buildWorkItem();
        ((WorkItemScheduler) target).cancelWork(uniqueName2);
        return;
      case 2:
        final WorkItemUniqueName uniqueName3 = WorkItemUniqueName.create(
                    "SyntheticConnectivityTestWorkItem")
                .buildWorkItem();
        ((WorkItemScheduler) target).cancelWork(uniqueName3);
        return;
      case 3:
        WorkItemScheduler workItemScheduler2 =
            (WorkItemScheduler) target;
        WorkItemUniqueName uniqueName4 = WorkItemUniqueName.create(
                    "SyntheticConnectivityTestWorkItem")
                .buildWorkItem();
        WorkItemRequestBuilder builder2 =
            WorkItemRequest.create(uniqueName4, WorkItemRequest.DEFAULT_CONFIG);

        // The delay is drawn uniformly from [min, max) milliseconds, so min 1000 and max 5000 give
        // 1000 to 4999. ThreadLocalRandom.nextLong throws IllegalArgumentException unless min is
        // less than max.
        Duration duration3 =
            Duration.ofMillis(
                ThreadLocalRandom.current()
                    .nextLong(FeatureFlags.syntheticTestMinWaitMillis.get().longValue(),
                        FeatureFlags.syntheticTestMaxWaitMillis.get().longValue()));
        builder2.setInitialDelay(duration3);
        // A pending test request of the same name is replaced by this one, together with its new
        // delay.
        builder2.setPolicy(ExistingWorkPolicy.REPLACE);
        WorkItemRequest request2 = builder2.build();
        workItemScheduler2.enqueueWork(request2);
        return;
      case 4:
        WorkItemScheduler workItemScheduler3 =
            (WorkItemScheduler) target;
        WorkItemUniqueName uniqueName5 =
            WorkItemUniqueName.create(
                "cgalvgcGcsLib_UpdateLegacySunspotInGcsWorkItem")
                .buildWorkItem();
        WorkItemRequestBuilder builder3 =
            WorkItemRequest.create(uniqueName5, WorkItemRequest.DEFAULT_CONFIG);
        // A pending legacy Sunspot request is replaced by this one;
        // LegacySunspotWorkItem.scheduleSunspotUpdate uses this action.
        builder3.setPolicy(ExistingWorkPolicy.REPLACE);
        WorkItemRequest request3 = builder3.build();
        workItemScheduler3.enqueueWork(request3);
        return;
      case 5:
        ((VnmManagerHolder) target).vnmClient.dispatch(VcnAction.ACTION_0);
        return;
      case 6:
        final WorkItemUniqueName uniqueName6 = WorkItemUniqueName.create(
                    "cgalvgcGcsLib_WormholeConfigDownloadWorkItem")
                .buildWorkItem();
        ((WorkItemScheduler) target).cancelWork(uniqueName6);
        return;
      case 7:
        VnmManagerHolder vnmManagerHolder =
            (VnmManagerHolder) target;
        // A fresh task of type 0 is reset first, then the config install is enqueued with code 4,
        // and only then is VNM action 3 dispatched.
        VcnServiceTask updateInstalledTask =
            new VcnServiceTask(0);
        updateInstalledTask.reset();

        ConfigInstallWorker configInstaller = new ConfigInstallWorker();
        configInstaller.enqueue(4);
        vnmManagerHolder.vnmClient.dispatch(VcnAction.ACTION_3);
        return;
      case 8:
        final WorkItemUniqueName uniqueName7 =
            WorkItemUniqueName.create(
                    "cgalvgcGcsLib_WormholeIpRotateOpportunisticWorkItem")
                .buildWorkItem();
        ((WorkItemScheduler) target).cancelWork(uniqueName7);
        return;
      case 9:
        ((VnmManagerHolder) target).vnmClient.dispatch(VcnAction.ACTION_4);
        return;
      case 10:
        WorkItemScheduler workItemScheduler4 =
            (WorkItemScheduler) target;
        WorkItemUniqueName uniqueName8 = WorkItemUniqueName.create(
                    "cgalvgcGcsLib_WormholeValidateConnectionWorkItem")
                .buildWorkItem();
        WorkItemRequestBuilder builder4 =
            WorkItemRequest.create(uniqueName8, WorkItemRequest.DEFAULT_CONFIG);
        // KEEP: if validation work of this name is already pending, it stays and the newly drawn
        // delay is discarded.
        builder4.setPolicy(ExistingWorkPolicy.KEEP);

        // Uses the same [min, max) draw as action 3, with the validation delay flags, so min must
        // be below max.
        Duration duration5 =
            Duration.ofMillis(
                ThreadLocalRandom.current()
                    .nextLong(ExtraFlags.validateConnectionMinDelayMillis.get().longValue(),
                        ExtraFlags.validateConnectionMaxDelayMillis.get().longValue()));
        builder4.setInitialDelay(duration5);
        WorkItemRequest request4 = builder4.build();
        workItemScheduler4.enqueueWork(request4);
        return;
      case 11:
        final WorkItemUniqueName uniqueName9 = WorkItemUniqueName.create(
                    "cgalvgcGcsLib_WormholeValidateConnectionWorkItem")
                .buildWorkItem();
        ((WorkItemScheduler) target).cancelWork(uniqueName9);
        return;
      case 12:
        WorkItemScheduler workItemScheduler5 =
            (WorkItemScheduler) target;
        WorkItemUniqueName uniqueName10 = WorkItemUniqueName.create(
                    "PhenotypeCommitWorkItem")
                .buildWorkItem();
        WorkItemRequestBuilder builder5 = WorkItemRequest.create(uniqueName10, WorkItemRequest.DEFAULT_CONFIG);
        // A pending phenotype commit request is replaced by this one.
        builder5.setPolicy(ExistingWorkPolicy.REPLACE);
        WorkItemRequest request5 = builder5.build();
        workItemScheduler5.enqueueWork(request5);
        return;
      case 13:
        // Uses the desugared forEach helper on the loader's API collection, so an empty collection
        // does nothing.
        Collection$_EL.forEach(
            (Collection) ((ApiLoader) target).apis, WorkTaskDispatcher.forEachWorkItem);
        return;
      case 14:
        WorkItemScheduler wim = (WorkItemScheduler) target;
        try {
          // Gets the manager for the scheduler's context and blocks until CancelAllTask has run on
          // that manager's executor.
          BackgroundWorkManager workManager =
              BackgroundWorkManager.getInstance(wim.workManager.context);
          Object executor = workManager.taskExecutor.executor;
          WorkOperation.await(
              FlashTransitions.submitRunnable(
                  new CancelAllTask(workManager, 12),
                  (Executor) executor));
          return;
        } catch (IllegalStateException e) {
          // An IllegalStateException is counted and logged, then swallowed, so the caller
          // continues normally.
          ClearcutTracker.getInstance(wim.appContext)
              .incrementCounter("WORKMANAGER_ILLEGAL_STATE_EXCEPTION");
          LogHelper.logWithCause(
              WorkItemScheduler.logger.atSevere(),
              "cancelAllWork threw",
              "com/google/android/libraries/vpn/gcs/core/common/work/framework/WorkItemScheduler",
              "cancelAllWork",
              'm',
              "WorkItemScheduler.java",
              e);
          return;
        }
      case 15:
        WorkItemScheduler mgr =
            (WorkItemScheduler) target;
        WorkItemUniqueName name2 =
            WorkItemUniqueName.create(
                    "Hs2ProvisionWorkItem")
                .buildWorkItem();
        mgr.cancelWork(name2);
        return;
      case 16:
        VnmHandler client =
            ((VnmManagerHolder) target).vnmClient;
        VcnAction command = VcnAction.ACTION_6;
        client.dispatch(command);
        return;
      case 17:
        VnmHandler client2 = ((VnmManagerHolder) target).vnmClient;
        // Registers the shared refresh listener instance on the VNM client.
        BridgeStateListener2 listener = BridgeStateListener2.REFRESH_INSTANCE;
        client2.register(listener);
        return;
      case 18:
        VnmHandler vnmClient = ((VnmManagerHolder) target).vnmClient;
        VcnAction vcnAction = new VcnAction(13);
        vnmClient.dispatch(vcnAction);
        return;
      case 19:
        VnmHandler vnmClient2 = ((VnmManagerHolder) target).vnmClient;
        VcnAction vcnAction2 = new VcnAction(12);
        vnmClient2.dispatch(vcnAction2);
        return;
      case 21:
        ((VnmManagerHolder) target).vnmClient.dispatch(new VcnAction(10));
        return;
      default:
        // The default branch covers action 20 and any other code without a case, and cancels the
        // Wormhole config download just as action 6 does.
        WorkItemScheduler scheduler = (WorkItemScheduler) target;
        WorkItemUniqueName workItemName = WorkItemUniqueName.create(
                    "cgalvgcGcsLib_WormholeConfigDownloadWorkItem")
                .buildWorkItem();
        scheduler.cancelWork(workItemName);
        return;
    }
  }
}
