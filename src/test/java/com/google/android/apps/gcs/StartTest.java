/*
 * Checks the start-up of GcsApplication. With Wi-Fi it registers broadcast receivers, enqueues
 * named background work, publishes an instance in VnmManagerHolder and schedules job 1; without
 * the Wi-Fi feature it leaves out the instance and the receivers. The second test builds its own
 * application on the runtime one's base context and calls onCreate itself. Both tests read
 * registrations through registeredActions.
 */
package com.google.android.apps.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.BackgroundWorkManager;
import unnamed.VnmManagerHolder;

/** The start: Robolectric creates GcsApplication from the manifest and calls its onCreate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void onADeviceWithWifiTheAppRegistersItsReceiversEnqueuesItsWorkSchedulesTheObserverAndPublishesVnm() {
    // Robolectric already ran onCreate for this instance, so the assertions only read what
    // start-up left behind.
    GcsApplication app = (GcsApplication) RuntimeEnvironment.getApplication();
    List<String> actions = registeredActions(app);
    assertTrue(actions.toString(), actions.contains("com.google.gservices.intent.action.GSERVICES_CHANGED"));
    assertTrue(actions.toString(), actions.contains("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
    BackgroundWorkManager work = BackgroundWorkManager.getInstance(app);
    for (String name :
        new String[] {"HandleGservicesChangedWorkItem", "HandleAccountsChangedWorkItem", "PhenotyCommitWorkItem"}) {
      assertFalse(name, work.getWorkSpecs(name).isEmpty());
    }
    assertNotNull(VnmManagerHolder.instance);
    // The observer of the system's open Wi-Fi app, job 1 of UseOpenWifiObserver.
    assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1));
  }

  @Test
  public void withoutWifiTheAppLeavesVnmAndItsReceiversOut() {
    Context base = RuntimeEnvironment.getApplication().getBaseContext();
    shadowOf(base.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, false);
    // Cleared first so that the null check after onCreate reflects this start, not the instance
    // the runtime application published.
    VnmManagerHolder.instance = null;
    GcsApplication app = new GcsApplication();
    // attachBaseContext is protected, hence the reflective call; the new instance shares the base
    // context whose package manager now reports no Wi-Fi.
    ReflectionHelpers.callInstanceMethod(
        android.content.ContextWrapper.class, app, "attachBaseContext", ClassParameter.from(Context.class, base));
    // The runtime application already registered its receivers, so the count is taken before
    // onCreate and must be unchanged after it.
    int before = registeredActions(app).size();
    app.onCreate();
    assertNull(VnmManagerHolder.instance);
    assertEquals(before, registeredActions(app).size());
  }

  private static List<String> registeredActions(Context context) {
    List<String> actions = new ArrayList<>();
    // Reads the receivers on the shadow of the runtime application and keeps every action of every
    // filter in order, duplicates included.
    for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
      for (int i = 0; i < wrapper.getIntentFilter().countActions(); i++) {
        actions.add(wrapper.getIntentFilter().getAction(i));
      }
    }
    return actions;
  }
}
