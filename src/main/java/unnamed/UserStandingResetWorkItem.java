/*
 * Keeps the periodic user standing fetch in line with flags and eligibility. With the flag off,
 * run cancels the schedule; with it on, run triggers an immediate fetch. checkAndReset reschedules
 * when the configured period differs from the stored one and tears the schedule down once the app
 * stops qualifying.
 */
package unnamed;

import android.content.Context;

/** Work item that resets the user standing info */
public final class UserStandingResetWorkItem implements ResettableWorkItem {

  @Override
  public Scheduler run(Context context, WorkerParams params) {
    if (!TunnelFlags.sfusEnabled.get()) {
      reset();
      return Scheduler.success();
    }
    FetchUserStandingWorkItem.fetchIfEligible(context);
    return Scheduler.success();
  }

  public static void checkAndReset(Context context) {
    if (!PackageUtil.isGoogleVpnApp(context)) {
      return;
    }
    if (TunnelFlags.sfusEnabled.get()
        && FetchUserStandingWorkItem.isEligible(context)) {
      // Equal periods mean the schedule is current, so nothing is done.
      if (!TunnelFlags.fustpsSeconds.get().equals(GcsPrefs.lastFetchUserStandingPeriodSeconds.get())) {
        WorkItemScheduler.getInstance()
            .ifPresent(WorkTaskDispatcher.schedulePeriodicStandingFetch);
      }
    } else if (GcsPrefs.lastFetchUserStandingPeriodSeconds.isSet()) {
      UserStandingResetWorkItem userStandingResetWorkItem = new UserStandingResetWorkItem();
      userStandingResetWorkItem.reset();
      GcsPrefs.lastFetchUserStandingPeriodSeconds.clear();
    }
  }

  @Override
  public void reset() {
    WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.cancelPeriodicStandingFetch);
    GcsPrefs.lastFetchUserStandingPeriodSeconds.clear();
  }
}
