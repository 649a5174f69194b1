/*
 * Single Consumer class whose action is chosen by an integer mode; the twenty-one shared constants
 * cover modes 0 to 20 and the constructor is private, so no other modes exist. accept switches on
 * the mode and casts its argument to the type that branch needs, so each constant must be given
 * the matching kind of object. Most branches enqueue or cancel a named work item on a
 * WorkItemScheduler, taking delays and periods from flags. Other branches send an empty failure
 * Bundle on an IpcMessage, reset or forward work items, or act on a VnmManagerHolder's client, and
 * some modes chain to others, as mode 4 does with mode 5.
 */
package unnamed;

import android.os.Bundle;

import j$.time.Duration;
import j$.util.Collection$_EL;
import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class WorkTaskDispatcher implements Consumer {
    public static final WorkTaskDispatcher enqueueCarrierWifiToggle = new WorkTaskDispatcher(20);
    public static final WorkTaskDispatcher cancelCarrierWifiToggleReport = new WorkTaskDispatcher(19);
    public static final WorkTaskDispatcher scheduleCarrierWifiToggleReport = new WorkTaskDispatcher(18);
    public static final WorkTaskDispatcher postCarrierEventsRetry = new WorkTaskDispatcher(17);
    public static final WorkTaskDispatcher schedulePeriodicStandingFetch = new WorkTaskDispatcher(16);
    public static final WorkTaskDispatcher cancelPeriodicStandingFetch = new WorkTaskDispatcher(15);
    public static final WorkTaskDispatcher enqueueHs2ProvisionUnique = new WorkTaskDispatcher(14);
    public static final WorkTaskDispatcher enqueueHs2Provision = new WorkTaskDispatcher(13);
    public static final WorkTaskDispatcher enqueueBridgeRunningState = new WorkTaskDispatcher(12);
    public static final WorkTaskDispatcher enqueueIpRotate = new WorkTaskDispatcher(11);
    public static final WorkTaskDispatcher forwardTen = new WorkTaskDispatcher(10);
    public static final WorkTaskDispatcher enqueueBondingSpec = new WorkTaskDispatcher(9);
    public static final WorkTaskDispatcher forwardEight = new WorkTaskDispatcher(8);
    public static final WorkTaskDispatcher forwardSeven = new WorkTaskDispatcher(7);
    public static final WorkTaskDispatcher forwardSix = new WorkTaskDispatcher(6);
    public static final WorkTaskDispatcher stopWorkItem = new WorkTaskDispatcher(5);
    public static final WorkTaskDispatcher forEachWorkItem = new WorkTaskDispatcher(4);
    public static final WorkTaskDispatcher cancelMissingWorkItem = new WorkTaskDispatcher(3);
    public static final WorkTaskDispatcher sendEmptyBundleTwo = new WorkTaskDispatcher(2);
    public static final WorkTaskDispatcher sendEmptyBundleOne = new WorkTaskDispatcher(1);
    public static final WorkTaskDispatcher sendEmptyBundleZero = new WorkTaskDispatcher(0);
    /**
     * Set once in the private constructor; accept and andThen both switch on it, and mode 20
     * reaches their default branches.
     */
    private final int mode;

    /**
     * Private, so only the constants above exist and every mode lies between 0 and 20.
     */
    private WorkTaskDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final void accept(Object t) {
        // Passing an object of the wrong type for the mode throws ClassCastException at the cast.
        switch (this.mode) {
            // Modes 0, 1 and 2 behave the same way: each calls sendFailure with a fresh, empty
            // Bundle.
            case 0:
                ((IpcMessage) t).sendFailure(new Bundle());
                return;
            case 1:
                ((IpcMessage) t).sendFailure(new Bundle());
                return;
            case 2:
                ((IpcMessage) t).sendFailure(new Bundle());
                return;
            case 3:
                // Logs the missing name in place of %s, then passes a DispatchingConsumer built
                // from the name and 17 to ifPresent on the scheduler instance.
                WorkItemUniqueName workItemUniqueName = (WorkItemUniqueName) t;
                InMemoryLogs.log("WorkItem '%s' not found, canceling", workItemUniqueName.getUniqueName());
                WorkItemScheduler.getInstance().ifPresent(new DispatchingConsumer(workItemUniqueName, 17));
                return;
            case 4:
                // Each work item from the provider goes to the mode-5 constant, so every one is
                // reset in turn.
                Collection$_EL.forEach(((WorkItemProvider) t).getWorkItems(), stopWorkItem);
                return;
            case 5:
                ((ResettableWorkItem) t).reset();
                return;
            // Modes 6, 7, 8 and 10 all pass the argument unchanged to postErrorCallback.
            case 6:
                GcsBridgeTroubleshooter.postErrorCallback(t);
                return;
            case 7:
                GcsBridgeTroubleshooter.postErrorCallback(t);
                return;
            case 8:
                GcsBridgeTroubleshooter.postErrorCallback(t);
                return;
            case 9:
                WorkItemScheduler workItemScheduler = (WorkItemScheduler) t;
                WorkItemRequestBuilder createWorkRequest = WorkItemRequest.create(WorkItemUniqueName.create("BondingSpecDownloadWorkItem").buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
                // Uses KEEP, while mode 12 uses REPLACE for its own item.
                createWorkRequest.setPolicy(ExistingWorkPolicy.KEEP);
                // The flag holds an Integer that is unboxed and widened to long; for example, 30
                // gives Duration.ofSeconds(30) as the initial delay.
                createWorkRequest.setInitialDelay(Duration.ofSeconds((long) ((Integer) FeatureFlags.bondingSpecDownloadDelaySeconds.get()).intValue()));
                workItemScheduler.enqueueWork(createWorkRequest.build());
                return;
            case 10:
                GcsBridgeTroubleshooter.postErrorCallback(t);
                return;
            case 11:
                ((WorkItemScheduler) t).cancelWork(WorkItemUniqueName.create("cgalvgcGcsLib_BridgeIpRotateWorkItem").buildWorkItem());
                return;
            case 12:
                WorkItemScheduler workItemScheduler2 = (WorkItemScheduler) t;
                WorkItemRequestBuilder createWorkRequest2 = WorkItemRequest.create(WorkItemUniqueName.create("cgalvgcGcsLib_GetBridgeRunningStateWorkItem").buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
                createWorkRequest2.setPolicy(ExistingWorkPolicy.REPLACE);
                // This flag is a Long in milliseconds, unlike the Integer seconds flag in mode 9;
                // for example, 500 gives a half-second delay.
                createWorkRequest2.setInitialDelay(Duration.ofMillis(((Long) FeatureFlags.bridgeRunningStateDelayMillis.get()).longValue()));
                workItemScheduler2.enqueueWork(createWorkRequest2.build());
                return;
            // Mode 13 cancels the same name that mode 14 enqueues.
            case 13:
                ((WorkItemScheduler) t).cancelWork(WorkItemUniqueName.create("Hs2ProvisionWorkItem").buildWorkItem());
                return;
            case 14:
                WorkItemScheduler workItemScheduler3 = (WorkItemScheduler) t;
                // Unlike modes 9 and 12, no delay is set here; only the name and the KEEP policy
                // are applied.
                WorkItemRequestBuilder createUniqueWorkRequest = WorkItemRequest.create(WorkItemUniqueName.create("Hs2ProvisionWorkItem").buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
                createUniqueWorkRequest.setPolicy(ExistingWorkPolicy.KEEP);
                workItemScheduler3.enqueueWork(createUniqueWorkRequest.build());
                return;
            // Cancels the same name that mode 16 schedules.
            case 15:
                ((WorkItemScheduler) t).cancelWork(WorkItemUniqueName.create("PeriodicFetchUserStandingWorkItem").buildWorkItem());
                return;
            case 16:
                WorkItemScheduler workItemScheduler4 = (WorkItemScheduler) t;
                WorkItemRequestBuilder createWorkRequest3 = WorkItemRequest.create(WorkItemUniqueName.create("PeriodicFetchUserStandingWorkItem").buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
                // Periodic request whose period and flex both come from flags in seconds; for
                // example, 86400 and 3600 give an 86400 s period with a 3600 s flex.
                createWorkRequest3.setPeriodicPolicy(PeriodicPolicy.REPLACE);
                createWorkRequest3.setPeriodicInterval(Duration.ofSeconds(((Long) TunnelFlags.userStandingFetchPeriodSeconds.get()).longValue()));
                createWorkRequest3.setFlexInterval(Duration.ofSeconds(((Long) TunnelFlags.userStandingFetchFlexSeconds.get()).longValue()));
                workItemScheduler4.enqueueWork(createWorkRequest3.build());
                // After enqueueing, the period in seconds is saved to GcsPrefs; the flag is read
                // again here rather than reused from above.
                GcsPrefs.lastFetchUserStandingPeriodSeconds.set(((Long) TunnelFlags.userStandingFetchPeriodSeconds.get()).longValue());
                return;
            case 17:
                // Mode 17 takes a VnmManagerHolder rather than a scheduler and adds two listeners
                // to its client.
                VnmManagerHolder vnmManagerHolder = (VnmManagerHolder) t;
                vnmManagerHolder.vnmClient.addListener(new BridgeStateListener2(2));
                vnmManagerHolder.vnmClient.addListener(new BridgeStateListener2(3));
                return;
            case 18:
                WorkItemScheduler workItemScheduler5 = (WorkItemScheduler) t;
                WorkItemRequestBuilder createUniqueWorkRequest2 = WorkItemRequest.create(WorkItemUniqueName.create("cgalvgcGcsLib_ReportCarrierWifiToggleState").buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
                // Same pattern as mode 16, but the period and flex are in milliseconds and the
                // period is stored in logCwfToggleStatePeriodMs.
                createUniqueWorkRequest2.setPeriodicPolicy(PeriodicPolicy.REPLACE);
                createUniqueWorkRequest2.setPeriodicInterval(Duration.ofMillis(((Long) SunspotFlags.carrierWifiToggleReportPeriodMillis.get()).longValue()));
                createUniqueWorkRequest2.setFlexInterval(Duration.ofMillis(((Long) SunspotFlags.carrierWifiToggleReportFlexMillis.get()).longValue()));
                workItemScheduler5.enqueueWork(createUniqueWorkRequest2.build());
                GcsPrefs.logCwfToggleStatePeriodMs.set(((Long) SunspotFlags.carrierWifiToggleReportPeriodMillis.get()).longValue());
                return;
            // Cancels the name that mode 18 schedules periodically.
            case 19:
                ((WorkItemScheduler) t).cancelWork(WorkItemUniqueName.create("cgalvgcGcsLib_ReportCarrierWifiToggleState").buildWorkItem());
                return;
            // Reached by mode 20, the enqueueCarrierWifiToggle constant, which runs a new
            // VcnAction(10) on the holder's client.
            default:
                ((VnmManagerHolder) t).vnmClient.execute(new VcnAction(10));
                return;
        }
    }

    public final Consumer andThen(Consumer consumer) {
        // Every branch returns the same default composition, which, like the standard
        // Consumer.andThen, runs this consumer and then the given one.
        switch (this.mode) {
            case 0:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 1:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 2:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 3:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 4:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 5:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 6:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 7:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 8:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 9:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 10:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 11:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 12:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 13:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 14:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 15:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 16:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 17:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 18:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 19:
                return Consumer$_CC.$default$andThen(this, consumer);
            default:
                return Consumer$_CC.$default$andThen(this, consumer);
        }
    }
}
