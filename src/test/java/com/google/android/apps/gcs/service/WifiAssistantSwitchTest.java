/*
 * Checks that the Wi-Fi Assistant component and its stored preferences follow the system setting
 * that names the open Wi-Fi app. It also checks that the observer job watching that setting
 * schedules itself again after each run. Each case writes the setting through the content
 * resolver, then runs the observer by hand. The second case shows that changes made through
 * WifiAssistantToggle itself leave toggleStateChanged false.
 */
package com.google.android.apps.gcs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.provider.Settings;
import com.google.android.apps.gcs.receiver.WifiAssistantToggle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.ChellPrefs;
import unnamed.PrefStore;

/** The Wi-Fi Assistant switch follows the system's choice of open Wi-Fi app. */
@RunWith(RobolectricTestRunner.class)
public class WifiAssistantSwitchTest {
  private Application app;

  @Before
  public void freshProcess() {
    app = RuntimeEnvironment.getApplication();
    // The stores set up by the first test's application would outlive it.
    PrefStore.appContext = app;
  }

  @Test
  public void whenTheSystemPicksTheAppTheObserverTurnsTheSwitchOnAndWatchesAgain() {
    // The application's start scheduled the observer.
    JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
    assertEquals(Settings.Global.getUriFor("use_open_wifi_package"), job.getTriggerContentUris()[0].getUri());
    // Clearing the jobs here means the pending job checked at the end can only have come from the
    // observer's own run.
    app.getSystemService(JobScheduler.class).cancelAll();

    Settings.Global.putString(app.getContentResolver(), "use_open_wifi_package", app.getPackageName());
    runObserverJob();

    assertTrue(WifiAssistantToggle.isComponentEnabled(app));
    assertEquals(true, ChellPrefs.wifiAssistantEnabled.get());
    // Nothing in the app asked for it: the switch was changed from outside.
    assertEquals(true, ChellPrefs.toggleStateChanged.get());
    // A content trigger fires once, so the job watches the setting again.
    assertTrue(app.getSystemService(JobScheduler.class).getPendingJob(1) != null);
  }

  @Test
  public void theAppsOwnEnableAndDisableAreNotTakenForOutsideChanges() {
    // enable sets isEnabled, a marker that the next observer run consumes instead of recording an
    // outside change.
    WifiAssistantToggle.enable(app);
    assertTrue(WifiAssistantToggle.isComponentEnabled(app));
    assertTrue(WifiAssistantToggle.isEnabled());
    Settings.Global.putString(app.getContentResolver(), "use_open_wifi_package", app.getPackageName());
    runObserverJob();
    assertFalse(WifiAssistantToggle.isEnabled());
    assertEquals(false, ChellPrefs.toggleStateChanged.get());

    // Set true first so that disable can be seen resetting it.
    ChellPrefs.gcsVpnStarted.set(true);
    WifiAssistantToggle.disable(app);
    assertFalse(WifiAssistantToggle.isComponentEnabled(app));
    assertEquals(false, ChellPrefs.wifiAssistantEnabled.get());
    assertEquals(false, ChellPrefs.gcsVpnStarted.get());
    // A value other than the app's own package, so the system no longer names this app.
    Settings.Global.putString(app.getContentResolver(), "use_open_wifi_package", "");
    runObserverJob();
    assertFalse(WifiAssistantToggle.isComponentEnabled(app));
    assertEquals(false, ChellPrefs.toggleStateChanged.get());
  }

  /**
   * Builds a fresh UseOpenWifiObserver on each call and starts its job with null parameters; false
   * means the work finished inside onStartJob and nothing is left running.
   */
  private static void runObserverJob() {
    UseOpenWifiObserver observer = Robolectric.buildService(UseOpenWifiObserver.class).create().get();
    assertFalse(observer.onStartJob(null));
  }
}
