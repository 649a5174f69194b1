/*
 * Watches a Global setting through a JobScheduler content-URI trigger and re-syncs the Wi-Fi
 * assistant toggle when that setting changes. scheduleObserver picks the setting by API level and
 * registers the job. A content trigger fires once, so onStartJob first re-registers the job and
 * then calls WifiAssistantToggle.syncState.
 */
package com.google.android.apps.gcs.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.apps.gcs.receiver.WifiAssistantToggle;

import unnamed.LogDelegate;
import unnamed.BuildInfo2;

public class UseOpenWifiObserver extends JobService {
  /**
   * The id is fixed, so scheduling again replaces the pending job instead of adding a second one.
   */
  private static final int JOB_ID = 1;

  public static void scheduleObserver(Context ctx) {
    // Content-URI triggers need API 24, so older releases stop here.
    if (!BuildInfo2.isAtLeastN()) {
      LogDelegate.logWarning("UseOpenWifiObserver", "can't be used on pre-N");
      return;
    }

    JobScheduler scheduler = ctx.getSystemService(JobScheduler.class);
    if (scheduler == null) {
      LogDelegate.logWarning("UseOpenWifiObserver", "null JobScheduler");
      return;
    }

    // Before O the network scorer setting is observed instead.
    final Uri uri;
    if (BuildInfo2.isAtLeastO()) {
      uri = Settings.Global.getUriFor("use_open_wifi_package");
    } else {
      uri = Settings.Global.getUriFor("network_scorer_app");
    }

    // Flags of 0 mean only changes to this exact URI fire the job, not changes to its descendants.
    JobInfo observerInfo =
        new JobInfo.Builder(
                JOB_ID, new ComponentName(ctx, UseOpenWifiObserver.class))
            .addTriggerContentUri(new JobInfo.TriggerContentUri(uri, 0))
            .build();

    try {
      if (scheduler.schedule(observerInfo) == JobScheduler.RESULT_FAILURE) {
        LogDelegate.logError(
            "UseOpenWifiObserver",
            "Failed to start observer.  JobScheduler#schedule returned"
                + " RESULT_FAILURE");
      } else {
        LogDelegate.logInfo("UseOpenWifiObserver", "Successfully started observer.");
      }
    } catch (IllegalArgumentException e) {
      // The failure is only logged, not rethrown, so callers get no signal.
      LogDelegate.logErrorWithThrowable(
          "UseOpenWifiObserver", e, "Failed to register observer job.");
    }
  }

  @Override
  public final boolean onStartJob(JobParameters jobParameters) {
    LogDelegate.logDebug("UseOpenWifiObserver", "Observed content change.");

    Context ctx = getBaseContext();
    scheduleObserver(ctx);

    WifiAssistantToggle.syncState(ctx);

    // Returning false tells JobScheduler the work finished synchronously.
    return false;
  }

  @Override
  public final boolean onStopJob(JobParameters jobParameters) {
    // Nothing to clean up; the job is not rescheduled.
    return false;
  }
}
