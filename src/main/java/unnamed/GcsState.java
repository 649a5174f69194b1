/*
 * Tracks, for this process, whether GCS is enabled (only for the system user), sets up the core
 * library through a lazily made singleton, and keeps two periodic reports scheduled. setUp and
 * onAppUpdated both end in schedulePeriodicWork, which asks periodChanged about each report. That
 * call stores the flag's current period, so a report is enqueued again only when the stored period
 * is missing or differs.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.gcs.GcsApplication;

import java.util.Objects;

/**
 * GCS's state in this process: whether GCS runs for the current user, the core library it sets
 * up, and the periodic reports it keeps scheduled. The periods last scheduled are stored, so a
 * report is re-enqueued only when its period flag changed (or was marked changed on an update).
 */
public final class GcsState {
  private static final Object lock = new Object();
  /**
   * volatile so the double-checked read in getInstance never sees a partly built instance.
   */
  private static volatile GcsState instance;

  private final GcsLibSetup libSetup = new GcsLibSetup();

  private GcsState() {
  }

  public static GcsState getInstance(Context context) {
    // Double-checked locking: the first test skips the lock once the instance exists, and the
    // second, inside the lock, keeps two racing threads from each making one.
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new GcsState();
        }
      }
    }
    return instance;
  }

  /** The experiments sent with the Phenotype registration; GCS takes part in none of its own. */
  public Object getExperiments() {
    return ExperimentToken.DEFAULT_INSTANCE;
  }

  /** GCS runs for the primary (system) user only. */
  public static boolean isPrimaryUser(Context context) {
    return SystemUserUtil.isCallerSystemUser(context);
  }

  public static boolean isEnabledForUser(Context context) {
    return isPrimaryUser(context);
  }

  /** Sets up the core library with the app's data store and schedules the periodic reports. */
  public static void setUp(GcsApplication application) {
    // The library is set up before any report is scheduled.
    getInstance(application).libSetup.setUp(application, application.component);
    schedulePeriodicWork(application);
  }

  /** After an update the periodic reports are scheduled again for the periods marked changed. */
  public static void onAppUpdated(Context context) {
    if (isEnabledForUser(context)) {
      schedulePeriodicWork(context);
    }
  }

  private static void schedulePeriodicWork(Context context) {
    // Because && short-circuits, the stored toggle period is not updated while the toggle report
    // is off, so turning it on later still counts as a change and enqueues.
    if ((Boolean) WfaFlags.reportToggleState.get()
        && periodChanged(GcsFlags.toggleLogPeriodHours, WfaFlags.reportTogglePeriodHours.get())) {
      new GcsStateWorkItem().enqueue(context);
    }
    if (periodChanged(GcsFlags.updateAppPropsPeriodHours, AppPropsFlags.reportPeriodHours.get())) {
      new AppPropUpdateWorkItem().enqueue(context);
    }
  }

  /** Stores the period and tells whether it differs from the one stored before. */
  private static boolean periodChanged(ConfigFlag scheduledPeriod, Object period) {
    // Example: stored 24 and flag 24 gives false; flag 12 stores 12 and gives true; on a first run
    // nothing is set, so the period is stored and true returned.
    if (scheduledPeriod.isSet() && Objects.equals(scheduledPeriod.get(), period)) {
      return false;
    }
    scheduledPeriod.set(period);
    return true;
  }
}
