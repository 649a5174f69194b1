/*
 * Runs core-library work items by unique name under Robolectric with work auto-run off, so each
 * enqueued item waits until run drains the queue on a worker thread while the test thread idles
 * the main looper. Before running, each test stands up what the item reaches: a local gateway
 * holding the user's standing, or a manifest-declared app service whose binder answers binds.
 * Flags are set on the phenotype server and then read back through a PhenotypeChecker check. Tests
 * compare Scheduler results keyed by unique name, then check stored prefs or work-spec states.
 */
package com.google.android.libraries.vpn.gcs.core.common.work.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import com.google.android.gms.phenotype.PhenotypeServer;
import host.gateway.GatewayServer;
import host.gateway.UserStatusApi;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.AccountUtil;
import unnamed.BackgroundWorkManager;
import unnamed.GcsFlags;
import unnamed.GcsPrefs;
import unnamed.PhenotypeChecker;
import unnamed.PrefStore;
import unnamed.Scheduler;
import unnamed.SunspotStatusWorkItem;
import unnamed.VpnConsentManager;
import unnamed.WorkItemRequest;
import unnamed.WorkItemScheduler;
import unnamed.WorkItemUniqueName;
import unnamed.WorkSpec;
import unnamed.WorkerParamsBuilder;

/**
 * Core-library items run by name through GcsLibWorker: the user-standing fetch against the
 * gateway's user status API, and the items that reach the app's own GCS services over binders.
 */
@RunWith(RobolectricTestRunner.class)
public class GcsLibItemsTest {
  /**
   * Package under which every library flag in these tests is set and read.
   */
  private static final String LIB = "com.google.android.libraries.vpn.gcs.core";
  /**
   * Unique work name of the carrier Wi-Fi toggle report, used to look up its work specs.
   */
  private static final String REPORT = "cgalvgcGcsLib_ReportCarrierWifiToggleState";
  /**
   * The gateway keys the standing by this account's name.
   */
  private static final Account ACCOUNT = new Account("standing.user@example.com", "com.google");
  private Context context;
  /**
   * Null until startGateway runs; tearDown stops it only when set.
   */
  private GatewayServer gateway;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    // Prefs read through PrefStore need this context before any pref is touched.
    PrefStore.appContext = context;
    // With auto-run off, enqueued work stays queued until run drains it; tearDown turns it back
    // on.
    BackgroundWorkManager.setAutoRun(false);
    // Drops work an earlier test left in the queue.
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    shadowOf(AccountManager.get(context)).addAccount(ACCOUNT);
    // The account must exist in the shadow AccountManager before it is chosen.
    AccountUtil.setAccount(context, ACCOUNT);
  }

  @After
  public void tearDown() {
    if (gateway != null) {
      gateway.stop();
    }
    ShadowVpnService.reset(); // Robolectric does not reset it between tests
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    BackgroundWorkManager.setAutoRun(true);
  }

  /** Starts the gateway with the user status API, holding the standing of the user, and points the discovery flag at it. */
  private void startGateway(int chargingCharacteristics, boolean eligibleForSunspot) throws Exception {
    gateway = GatewayServer.start();
    UserStatusApi.install(gateway);
    // The standing fetch should store these two values, e.g. 2 and false in the first test.
    UserStatusApi.setStanding(ACCOUNT.name, chargingCharacteristics, eligibleForSunspot);
    setFlag("Simon__discovery_uri", "bridge://" + gateway.authority() + "#discovery");
  }

  private void setFlag(String name, Object value) {
    PhenotypeServer.setFlag(context, LIB, name, value);
    // Without this check the newly set flag would not be read before the item runs.
    new PhenotypeChecker(null, LIB, "phenotype_prefs", context).isEligible("");
  }

  /** Enqueues the item by name and runs the work off the main thread, whose looper delivers binds. */
  private Map<String, Scheduler> run(String name, WorkerParamsBuilder input) throws Exception {
    WorkItemScheduler.getInstance().get().enqueueWork(
        WorkItemRequest.create(WorkItemUniqueName.create(name).buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG)
            .setInputData(input)
            .build());
    // Waiting on the main thread would leave binds undelivered, since the looper is only idled by
    // the loop below.
    ExecutorService worker = Executors.newSingleThreadExecutor();
    try {
      Future<List<BackgroundWorkManager.Run>> runs =
          worker.submit(() -> BackgroundWorkManager.runEnqueuedWork(context));
      // Idles the main looper every 10 ms until the drain finishes, so binds made by items get
      // their answers.
      while (!runs.isDone()) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      Map<String, Scheduler> results = new HashMap<>();
      // A later run of the same name overwrites an earlier one; items enqueued by a running item
      // show up too.
      for (BackgroundWorkManager.Run run : runs.get()) {
        results.put(run.uniqueName, run.result);
      }
      return results;
    } finally {
      // Shut down even when get rethrows a failure from the drain.
      worker.shutdown();
    }
  }

  /** Binds of the intent get the binder of the service the manifest declares for it. */
  private void serveFromManifest(Intent intent) throws Exception {
    // The intent must resolve to a declared service, or this dereference fails.
    ServiceInfo info = context.getPackageManager().resolveService(intent, 0).serviceInfo;
    Service service =
        Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
    // A real service instance's onBind binder is what bindService hands back for this intent.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        intent, new ComponentName(info.packageName, info.name), service.onBind(intent));
  }

  @Test
  public void thePeriodicStandingFetchStoresTheStandingTheServerHasForTheUser() throws Exception {
    startGateway(2, false);
    // Wormhole on makes the user eligible for the fetch.
    GcsPrefs.isWormholeEnabled.set(true);

    // The periodic item also leads to a one-off fetch run, whose result is checked below.
    Map<String, Scheduler> results = run("PeriodicFetchUserStandingWorkItem", new WorkerParamsBuilder());

    assertEquals(Scheduler.success(), results.get("PeriodicFetchUserStandingWorkItem"));
    assertEquals(Scheduler.success(), results.get("OneoffFetchUserStandingWorkItem"));
    assertEquals(2, (int) (Integer) GcsPrefs.lastUserChargingCharacteristics.get());
    assertFalse((Boolean) GcsPrefs.isUserSunspotEligible.get());
  }

  @Test
  public void aTokenWithoutTheVpnScopeIsRefusedAndNothingIsStored() throws Exception {
    startGateway(2, false);
    // An auth scope without the VPN scope.
    setFlag("GcsCoreLib__auth_scope", "oauth2:email profile");

    Map<String, Scheduler> results = run("OneoffFetchUserStandingWorkItem", new WorkerParamsBuilder());

    assertEquals(Scheduler.failure(), results.get("OneoffFetchUserStandingWorkItem"));
    // 0 and true, not the gateway's 2 and false: the refused fetch stored nothing.
    assertEquals(0, (int) (Integer) GcsPrefs.lastUserChargingCharacteristics.get());
    assertTrue((Boolean) GcsPrefs.isUserSunspotEligible.get());
  }

  @Test
  public void updateBridgeStateInGcsTurnsBridgeOnThroughTheAppsGcsService() throws Exception {
    // Setting the package makes the intent resolve to this app's service.
    serveFromManifest(new Intent("com.google.android.apps.gcs.GCS_SERVICE_V3").setPackage(context.getPackageName()));
    GcsFlags.isBridgeEnabled.set(false);
    // Both start opposite to what the item should leave.
    GcsPrefs.disabledBridgeInGcs.set(true);
    // The user consented to the VPN, as Bridge needs.
    ShadowVpnService.setPrepareResult(null);
    // A null prepare result means consent is already given; refresh makes the manager see it.
    VpnConsentManager.refresh(context);
    WorkerParamsBuilder input = new WorkerParamsBuilder();
    input.putBoolean("enable_bridge", true);
    input.putString("account_name", ACCOUNT.name);
    input.putString("account_type", ACCOUNT.type);

    Map<String, Scheduler> results = run("cgalvgcGcsLib_UpdateBridgeEnabledStateInGcsWorkItem", input);

    assertEquals(Scheduler.success(), results.get("cgalvgcGcsLib_UpdateBridgeEnabledStateInGcsWorkItem"));
    // Read with getValue, unlike the prefs, which use get.
    assertTrue((Boolean) GcsFlags.isBridgeEnabled.getValue());
    assertFalse((Boolean) GcsPrefs.disabledBridgeInGcs.get());
  }

  @Test
  public void getBridgeRunningStateAsksTheAppsBridgeStateServiceAndKeepsTheAnswer() throws Exception {
    serveFromManifest(new Intent().setClassName(context.getPackageName(),
        "com.google.android.apps.gcs.service.GcsBridgeStateService"));
    // Starts false so the test sees the item write true.
    GcsPrefs.disabledBridgeInGcs.set(false);

    Map<String, Scheduler> results = run("cgalvgcGcsLib_GetBridgeRunningStateWorkItem", new WorkerParamsBuilder());

    // No Bridge VPN runs: GCS reports it not running.
    assertEquals(Scheduler.success(), results.get("cgalvgcGcsLib_GetBridgeRunningStateWorkItem"));
    assertTrue((Boolean) GcsPrefs.disabledBridgeInGcs.get());
  }

  @Test
  public void theCarrierWifiToggleReportIsCancelledOnceReportingIsTurnedOff() {
    // The library runs the report in the partner app.
    Context tycho = new ContextWrapper(context) {
      // Only the package name changes; every other call reaches the wrapped context.
      @Override
      public String getPackageName() {
        return "com.google.android.apps.tycho";
      }
    };
    // Reporting is scheduled only while Sunspot is managed by suggestions and the report flag is
    // on.
    GcsPrefs.isSunspotManagedBySuggestions.set(true);
    setFlag("Sunspot__report_cwf_toggle_state", true);
    SunspotStatusWorkItem.scheduleIfNeeded(tycho);
    List<WorkSpec> reports = BackgroundWorkManager.getInstance(context).getWorkSpecs(REPORT);
    // The last spec belongs to the most recent scheduling.
    assertEquals(WorkSpec.ENQUEUED, reports.get(reports.size() - 1).state);

    setFlag("Sunspot__report_cwf_toggle_state", false);
    // Scheduling again with the flag off cancels the enqueued report.
    SunspotStatusWorkItem.scheduleIfNeeded(tycho);

    reports = BackgroundWorkManager.getInstance(context).getWorkSpecs(REPORT);
    assertEquals(WorkSpec.CANCELLED, reports.get(reports.size() - 1).state);
  }
}
