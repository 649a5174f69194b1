package unnamed;

import android.content.Context;

/**
 * Periodic work that reports the CWF toggle state; reset cancels it and forgets the stored period.
 */
public final class SunspotStatusWorkItem implements ResettableWorkItem {

  /**
   * Schedules the sunspot status work when reporting is enabled and its period has changed, or
   * cancels it when reporting is disabled.
   */
  public static void scheduleIfNeeded(Context context) {
    if (!VnmManagerHolder.isInstanceReady()) {
      return;
    }

    if (!PackageUtil.isTychoPackage(context)) {
      return;
    }

    if (!(Boolean) GcsPrefs.isSunspotManagedBySuggestions.get()) {
      return;
    }

    // The stored period records what was last scheduled, so an unchanged period means the existing
    // work is kept as is.
    if (SunspotFlags.reportCwfToggleState.get()) {
      if (SunspotFlags.reportCwfStatePeriodMs
          .get()
          .equals(GcsPrefs.logCwfToggleStatePeriodMs.get())) {
        return;
      }
      WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.scheduleCarrierWifiToggleReport);
    } else if (GcsPrefs.logCwfToggleStatePeriodMs.hasValue()) {
      // Reporting is disabled, so cancel the scheduled work
      new SunspotStatusWorkItem().reset();
    }
  }

  /**
   * The period pref is cleared so the next scheduleIfNeeded sees a mismatch and schedules again.
   */
  @Override
  public void reset() {
    WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.cancelCarrierWifiToggleReport);

    GcsPrefs.logCwfToggleStatePeriodMs.clear();
  }

  /**
   * Every path returns success, so disabling reporting ends the work quietly instead of retrying.
   */
  @Override
  public Scheduler run(Context context, WorkerParams workerParameters) {
    // If not on a supported version remove the work
    if (!BuildInfo.isVersionSupported()) {
      reset();
      return Scheduler.success();
    }

    // If reporting is no longer wanted, turn off the recurrence.
    if (!SunspotFlags.reportCwfToggleState.get() || !(Boolean) GcsPrefs.isSunspotManagedBySuggestions.get()) {
      reset();
      return Scheduler.success();
    }

    VnmManagerHolder.withInstance(WorkTaskDispatcher.enqueueCarrierWifiToggle);

    return Scheduler.success();
  }
}
