/*
 * Drives the app's broadcast receivers end to end under Robolectric. Each test sends a real
 * broadcast, idles the main looper so the receiver runs, then checks which unique work items the
 * BackgroundWorkManager holds as ENQUEUED. Auto-run stays off for the whole test, so enqueued work
 * waits until a test calls runEnqueuedWork and can be inspected before it runs. setUp also makes
 * async receivers run inline and registers the accounts receiver on this test's application;
 * tearDown undoes both.
 */
package com.google.android.apps.gcs.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import com.google.android.gms.phenotype.PhenotypeServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import unnamed.AccountsChangedReceiver;
import unnamed.AppPropsFlags;
import unnamed.BackgroundWorkManager;
import unnamed.Flags;
import unnamed.GcsPrefs;
import unnamed.Scheduler;
import unnamed.WorkSpec;

/** The receivers of Phenotype, app-update, account and Gservices changes, started by their broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ChangeReceiversTest {
  /**
   * Package name used both as the Phenotype config package and as the target of package-scoped
   * broadcasts.
   */
  private static final String GCS = "com.google.android.apps.gcs";
  private Context context;
  private BackgroundWorkManager work;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // Turned off before getInstance, so nothing the receivers enqueue runs on its own; each test
    // decides when work runs.
    BackgroundWorkManager.setAutoRun(false);
    work = BackgroundWorkManager.getInstance(context);
    // Clears work an earlier test in the process may have left, so isEnqueued only sees what this
    // test's broadcasts caused.
    work.cancelAllWork();
    // The async receivers run their work at once instead of on the AsyncTask pool.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // The library registers its receiver once a process, on the first test's application; here on this one.
    Flags.registerReceiver(context, new AccountsChangedReceiver(), new IntentFilter("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
  }

  @After
  public void tearDown() {
    // Puts back the default AsyncTask executor so later tests in the process do not run their
    // tasks inline.
    ShadowPausedAsyncTask.overrideExecutor(null);
    // Work left over would otherwise start while Robolectric tears the application down.
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    // Turned back on only after the cancel, so leftover work cannot run when auto-run resumes.
    BackgroundWorkManager.setAutoRun(true);
  }

  @Test
  public void aPhenotypeCommitForThisPackageCommitsAndOneForAnotherPackageDoesNothing() {
    // The value is set on the fake server first; it reaches AppPropsFlags only when the commit
    // work runs, which is why it is checked after runEnqueuedWork.
    PhenotypeServer.setFlag(context, GCS, "Chell__report_app_props_period_hours", 36);

    send(new Intent("com.google.android.gms.phenotype.COMMITTED")
        .putExtra("com.google.android.gms.phenotype.PACKAGE_NAME", "com.example.other"));
    // A commit naming another package is ignored before any work is enqueued.
    assertFalse(isEnqueued("PhenotyCommitWorkItem"));

    send(new Intent("com.google.android.gms.phenotype.COMMITTED")
        .putExtra("com.google.android.gms.phenotype.PACKAGE_NAME", GCS));
    assertTrue(isEnqueued("PhenotyCommitWorkItem"));
    // Runs the enqueued commit work synchronously; this is the step that copies 36 into
    // reportPeriodHours.
    BackgroundWorkManager.runEnqueuedWork(context);
    assertEquals(36, AppPropsFlags.reportPeriodHours.get());
  }

  @Test
  public void anAppUpdateSchedulesTheStateReportAgain() {
    // Scoped to this package, as the platform sends MY_PACKAGE_REPLACED only to the replaced app.
    send(new Intent("android.intent.action.MY_PACKAGE_REPLACED").setPackage(GCS));

    assertTrue(isEnqueued("GcsStateWorkItem"));
  }

  @Test
  public void anAccountsChangeWithTheSavedAccountPresentReportsTheUpdate() {
    // The saved account exists on the device, so the receiver keeps it instead of clearing it.
    shadowOf(AccountManager.get(context)).addAccount(new Account("user@example.com", "com.google"));
    GcsPrefs.gcsAccount.write("user@example.com");

    send(new Intent("android.accounts.LOGIN_ACCOUNTS_CHANGED"));

    assertEquals("user@example.com", GcsPrefs.gcsAccount.read());
    assertTrue(isEnqueued("PhenotypeCommitWorkItem"));
  }

  @Test
  public void anAccountsChangeWithTheSavedAccountGoneClearsItAndTheAppHandlesTheChange() {
    // No matching device account is added, so the saved account is stale.
    GcsPrefs.gcsAccount.write("gone@example.com");

    send(new Intent("android.accounts.LOGIN_ACCOUNTS_CHANGED"));

    assertFalse(GcsPrefs.gcsAccount.isSet());
    // The app's receiver enqueues its own handling (no account left: Bridge off), which runs.
    assertTrue(isEnqueued("HandleAccountsChangedWorkItem"));
    // runEnqueuedWork returns one Run per item it executed; the accounts item must be among them
    // and must finish with success.
    assertTrue(BackgroundWorkManager.runEnqueuedWork(context).stream().anyMatch(run ->
        run.uniqueName.equals("HandleAccountsChangedWorkItem") && run.result.equals(Scheduler.success())));
  }

  @Test
  public void aGservicesChangeSchedulesTheSettingsSync() {
    // GSF sends it holding the permission the receiver was registered with.
    context.sendBroadcast(
        new Intent("com.google.gservices.intent.action.GSERVICES_CHANGED"),
        "com.google.android.providers.gsf.permission.WRITE_GSERVICES");
    // Delivery is queued on the paused main looper; idling it runs the receiver before the check.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(isEnqueued("HandleGservicesChangedWorkItem"));
  }

  /**
   * Broadcast delivery is queued on the paused main looper; idling it runs every matching receiver
   * before the caller asserts.
   */
  private void send(Intent intent) {
    context.sendBroadcast(intent);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * True if any spec under the unique name is ENQUEUED. An empty list, or one holding only
   * finished or cancelled specs, gives false.
   */
  private boolean isEnqueued(String name) {
    for (WorkSpec spec : work.getWorkSpecs(name)) {
      if (spec.state == WorkSpec.ENQUEUED) {
        return true;
      }
    }
    return false;
  }
}
