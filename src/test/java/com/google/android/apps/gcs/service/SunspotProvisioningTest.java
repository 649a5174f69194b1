/*
 * Exercises the Sunspot IGcsService transaction both in the app's own package and in a partner
 * package built on a ContextWrapper. transactCode9 is the shared driver: it sends the request from
 * an executor thread standing in for a binder thread, idles the main looper, and returns what the
 * one-shot callback reported. The partner tests replace process-wide singletons in startAsPartner,
 * start a local gateway with a paid Wi-Fi API, and run work through runWork. tearDown restores the
 * saved singletons only when startAsPartner ran, which it detects from a non-null gateway.
 */
package com.google.android.apps.gcs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.SubscriptionManager;
import com.google.android.apps.gcs.GcsApplication;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import com.google.android.apps.gcs.testing.SslSocketFactoryShadow;
import com.google.android.gms.phenotype.PhenotypeServer;
import host.gateway.GatewayServer;
import host.gateway.PaidWifiApi;
import host.keystore.AndroidKeyStoreProvider;
import j$.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import unnamed.AccountUtil;
import unnamed.AidlParcels;
import unnamed.ApiLoader;
import unnamed.BackgroundWorkManager;
import unnamed.BridgeEntriesProto;
import unnamed.BridgeSettingsProto;
import unnamed.BridgeSingleton;
import unnamed.ExecutorFactory;
import unnamed.GcsLibSetup;
import unnamed.GcsPrefs;
import unnamed.GcsService;
import unnamed.Hs2Provisioner;
import unnamed.OnSunspotEnabledCallbackStub;
import unnamed.PhenotypeChecker;
import unnamed.PrefStore;
import unnamed.Scheduler;
import unnamed.VnmHandler;
import unnamed.VnmManagerHolder;
import unnamed.WorkItemScheduler;
import unnamed.WorkSpec;
import unnamed.WorkTaskDispatcher;

/**
 * Sunspot (Passpoint provisioning) from IGcsService code 9. In the GCS package the provisioner
 * finds Sunspot not managed here (state 13): the switch is stored and reported, no provisioning
 * work is scheduled. In the partner app the library provisions profiles from the paid Wi-Fi
 * service and suggests them to the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NetworkIoShadow.class, SslSocketFactoryShadow.class})
public class SunspotProvisioningTest {
  // Package name reported by the wrapped context and by PartnerGcsService, so the library acts as
  // if it shipped in that app.
  private static final String PARTNER = "com.google.android.apps.tycho";
  // Home-provider FQDN the provisioned profiles carry; it is also the suffix of each profile's
  // expiration work name.
  private static final String FQDN = "orion.hs2.example";

  /** The library's GCS service as the partner app ships it, in the partner's package. */
  public static class PartnerGcsService extends GcsService {
    @Override
    public String getPackageName() {
      return PARTNER;
    }

    /**
     * Empty, so account changes trigger none of the app's own handling in these tests.
     */
    @Override
    public void onAccountsChanged(boolean enabled, boolean attached, Account account) {}
  }

  private Context partner;
  private ScheduledExecutorService vnmThread;
  private GatewayServer gateway;
  private PaidWifiApi paidWifi;
  // Process values of the singletons that startAsPartner replaces; tearDown puts them back.
  private VnmManagerHolder processVnm;
  private WorkItemScheduler processScheduler;
  private ApiLoader processLoader;
  private BridgeSingleton processAutoWifi;

  private static boolean transactCode9(IBinder binder, boolean requestUntrustedWifi) throws Exception {
    // Set by the callback stub; the latch reaching 0 proves the callback was called at all.
    AtomicBoolean enabled = new AtomicBoolean();
    CountDownLatch latch = new CountDownLatch(1);
    Bundle args = new Bundle();
    args.putBoolean("request_untrusted_wifi", requestUntrustedWifi);
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.apps.gcs.service.IGcsService");
    AidlParcels.writeParcelable(data, args);
    data.writeStrongBinder(new OnSunspotEnabledCallbackStub(enabled, latch));
    data.setDataPosition(0);
    // On a binder thread, as a call from another app comes in.
    ExecutorService binderThread = Executors.newSingleThreadExecutor();
    try {
      // Waits at most 10 seconds for transact, so a hang in the service fails the test instead of
      // blocking it.
      assertTrue(binderThread.submit(() -> binder.transact(9, data, reply, 0)).get(10, TimeUnit.SECONDS));
    } finally {
      binderThread.shutdown();
    }
    // The answer is posted to the main looper. After idling, a latch count other than 0 means the
    // callback never ran.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, latch.getCount());
    return enabled.get();
  }

  @Test
  public void code9StoresTheUntrustedWifiSwitchAndAnswersEnabled() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    IBinder binder = Robolectric.buildService(GcsServiceImpl.class).create().get().onBind(new Intent());
    assertNotNull(binder);

    assertTrue(transactCode9(binder, true));
    assertTrue((Boolean) GcsPrefs.reqUntrustedWifiForSunspot.get());
    assertTrue(Hs2Provisioner.isFeatureAvailable(context));
    assertEquals(13, Hs2Provisioner.getInstance().getProvisioningState(context));
    assertTrue(Hs2Provisioner.getHs2Configs(context).isEmpty());
    // Specs may remain from earlier tests; none of them may be ENQUEUED, which shows no
    // provisioning was scheduled.
    for (WorkSpec spec : BackgroundWorkManager.getInstance(context).getWorkSpecs("Hs2ProvisionWorkItem")) {
      assertNotEquals(WorkSpec.ENQUEUED, spec.state);
    }

    // Turning the switch off stores false, and the feature then reports unavailable.
    assertTrue(transactCode9(binder, false));
    assertFalse((Boolean) GcsPrefs.reqUntrustedWifiForSunspot.get());
    assertFalse(Hs2Provisioner.isFeatureAvailable(context));
  }

  @Test
  public void theProvisioningWorkFindsThisPackageIneligibleAndCancelsItself() {
    Context context = RuntimeEnvironment.getApplication();
    // Auto-run is off so the item runs only through runEnqueuedWork below; finally turns it back
    // on even if an assertion fails.
    BackgroundWorkManager.setAutoRun(false);
    try {
      WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.enqueueHs2ProvisionUnique);
      Scheduler result = null;
      // The last run with that name sets result; it stays null if the item never ran, which fails
      // the assertion.
      for (BackgroundWorkManager.Run run : BackgroundWorkManager.runEnqueuedWork(context)) {
        if ("Hs2ProvisionWorkItem".equals(run.uniqueName)) {
          result = run.result;
        }
      }
      // Not eligible as this package: the item asks for a retry but cancels its own work first.
      assertEquals(Scheduler.retry(), result);
      List<WorkSpec> specs = BackgroundWorkManager.getInstance(context).getWorkSpecs("Hs2ProvisionWorkItem");
      // Unique work leaves exactly one spec under the name, and it ends CANCELLED even though the
      // run asked for a retry.
      assertEquals(1, specs.size());
      assertEquals(WorkSpec.CANCELLED, specs.get(0).state);
    } finally {
      BackgroundWorkManager.setAutoRun(true);
    }
  }

  @Test
  public void code9WithoutACallbackIsRefused() {
    IBinder binder = Robolectric.buildService(GcsServiceImpl.class).create().get().onBind(new Intent());
    Bundle args = new Bundle();
    args.putBoolean("request_untrusted_wifi", true);
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.apps.gcs.service.IGcsService");
    AidlParcels.writeParcelable(data, args);
    data.writeStrongBinder(null);
    data.setDataPosition(0);
    // The refusal comes out of transact itself as a RemoteException, and the switch is left
    // unstored.
    RemoteException e = assertThrows(RemoteException.class, () -> binder.transact(9, data, Parcel.obtain(), 0));
    assertEquals("IOnSunspotEnabledCallback cannot be null", e.getMessage());
    assertFalse((Boolean) GcsPrefs.reqUntrustedWifiForSunspot.get());
  }

  @After
  public void tearDown() {
    // Only the partner tests set gateway, so the other tests have nothing to undo here.
    if (gateway == null) {
      return;
    }
    gateway.stop();
    // Stops the partner's work and the VNM thread first, then restores the process singletons
    // saved by startAsPartner.
    BackgroundWorkManager.getInstance(partner).cancelAllWork();
    vnmThread.shutdownNow();
    VnmManagerHolder.instance = processVnm;
    WorkItemScheduler.instance = processScheduler;
    ApiLoader.instance = processLoader;
    BridgeSingleton.instance = processAutoWifi;
    // Points preferences back at the test application.
    PrefStore.appContext = RuntimeEnvironment.getApplication();
    BackgroundWorkManager.setAutoRun(true);
  }

  /**
   * Sets the library up as the partner app does, with its context: the library, the VNM (one
   * active subscription), the paid Wi-Fi server and the account; Sunspot is managed by
   * suggestions on a carrier-merged network and the user is eligible.
   */
  private void startAsPartner() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Reports the partner package and returns itself as its application context, so code that
    // calls getApplicationContext keeps the partner identity instead of reaching the real app.
    partner = new ContextWrapper(app) {
      @Override
      public String getPackageName() {
        return PARTNER;
      }

      @Override
      public Context getApplicationContext() {
        return this;
      }
    };
    AndroidKeyStoreProvider.install();
    ShadowConnectivityManager.reset();
    BackgroundWorkManager.setAutoRun(false);
    // Saved before being replaced, so tearDown can restore them.
    processVnm = VnmManagerHolder.instance;
    processScheduler = WorkItemScheduler.instance;
    processLoader = ApiLoader.instance;
    processAutoWifi = BridgeSingleton.instance;
    // Cleared before GcsLibSetup.setUp runs with the partner context; VnmManagerHolder is set
    // directly further down instead.
    ApiLoader.instance = null;
    WorkItemScheduler.instance = null;
    BridgeSingleton.instance = null;
    new GcsLibSetup().setUp(partner, ((GcsApplication) app).component);
    // One active subscription with id 7; the suggested profile is later expected to carry this id.
    shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(
        List.of(SubscriptionInfoBuilder.newBuilder().setId(7).buildSubscriptionInfo()));
    vnmThread = ExecutorFactory.newScheduledExecutor(Duration.ofSeconds(30L), "VnmThread");
    VnmHandler vnm = new VnmHandler(partner, ((GcsApplication) app).component, vnmThread);
    VnmManagerHolder.instance = new VnmManagerHolder(vnm, ((GcsApplication) app).component);
    vnm.transition(0, null, vnm.initialState);

    // The local gateway's authority becomes the Sunspot provisioning target, so provisioning
    // requests reach paidWifi.
    gateway = GatewayServer.start();
    paidWifi = PaidWifiApi.install(gateway);
    String lib = "com.google.android.libraries.vpn.gcs.core";
    PhenotypeServer.setFlag(app, lib, "Sunspot__hs2_provision_target", gateway.authority());
    new PhenotypeChecker(null, lib, "phenotype_prefs", app).isEligible("");
    Account account = new Account("sunspot.user@example.com", "com.google");
    shadowOf(AccountManager.get(app)).addAccount(account);
    AccountUtil.setAccount(app, account);
    // These switches put the partner on the suggestion-managed, carrier-merged path, with an
    // eligible user whose standing was already checked.
    GcsPrefs.isSunspotManagedBySuggestions.set(true);
    GcsPrefs.hasCpForSunspot.set(true);
    GcsPrefs.merWifiForSunspot.set(true);
    GcsPrefs.isWormholeEnabled.set(true);
    GcsPrefs.isUserSunspotEligible.set(true);
    GcsPrefs.userStandingChecked.put(true);
  }

  /**
   * Runs the enqueued work off the main thread, as WorkManager does (the main thread is idled
   * meanwhile for the token request), then lets the VNM finish what the work handed it.
   */
  private static List<BackgroundWorkManager.Run> runWork(Context context) throws Exception {
    List<BackgroundWorkManager.Run> ran;
    ExecutorService worker = Executors.newSingleThreadExecutor();
    try {
      // The work runs on a worker thread while this thread keeps idling the main looper, which the
      // work needs for its token request.
      Future<List<BackgroundWorkManager.Run>> runs = worker.submit(() -> BackgroundWorkManager.runEnqueuedWork(context));
      // At most 1200 rounds of an idle plus a 50 ms wait, about 60 seconds, before the final get.
      for (int i = 0; i < 1200 && !runs.isDone(); i++) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
          runs.get(50, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
          // Still running.
        }
      }
      // The final get rethrows any exception from the work, or a TimeoutException if it is still
      // running.
      ran = runs.get(1, TimeUnit.SECONDS);
    } finally {
      worker.shutdownNow();
    }
    // Up to three rounds, each waiting for a marker task on the VNM client and then idling the
    // main looper for what it posted. Skipped when the holder is null.
    for (int i = 0; i < 3 && VnmManagerHolder.instance != null; i++) {
      CountDownLatch done = new CountDownLatch(1);
      VnmManagerHolder.instance.vnmClient.execute(done::countDown);
      done.await(10, TimeUnit.SECONDS);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return ran;
  }

  private static List<WifiNetworkSuggestion> suggestions(Context context) {
    return context.getSystemService(WifiManager.class).getNetworkSuggestions();
  }

  private static IBinder partnerBinder() {
    return Robolectric.buildService(PartnerGcsService.class).create().get().onBind(new Intent());
  }

  @Test
  public void inThePartnerAppUntrustedWifiOnSuggestsTheProvisionedProfilesAndOffReplacesThem() throws Exception {
    startAsPartner();
    // Valid for less than the near-expiration threshold: each refresh provisions again.
    paidWifi.validity = java.time.Duration.ofHours(6);
    IBinder binder = partnerBinder();

    assertTrue(transactCode9(binder, true));
    runWork(partner);
    List<WifiNetworkSuggestion> on = suggestions(partner);
    assertEquals(1, on.size());
    assertEquals(FQDN, on.get(0).getPasspointConfig().getHomeSp().getFqdn());
    assertTrue(on.get(0).isUntrusted());
    assertEquals(7, on.get(0).getSubscriptionId());
    BridgeSettingsProto stored =
        (BridgeSettingsProto) ((BridgeEntriesProto) GcsPrefs.sunspotProfiles.get()).profiles.get(0);
    assertEquals(FQDN, stored.name);
    assertFalse(stored.settings.ciphertext.isEmpty());
    // One expiration work item per stored profile, named after its FQDN.
    assertEquals(1, BackgroundWorkManager.getInstance(partner)
        .getWorkSpecs("Hs2ProfileExpirationWorkItem_" + FQDN).size());

    assertTrue(transactCode9(binder, false));
    runWork(partner);
    List<WifiNetworkSuggestion> off = suggestions(partner);
    // Two server calls: with 6-hour validity, turning untrusted off provisions again instead of
    // reusing the profile. The new suggestion replaces the old one, leaving one trusted entry.
    assertEquals(2, paidWifi.calls);
    assertEquals(1, off.size());
    assertFalse(off.get(0).isUntrusted());
  }

  @Test
  public void aProfileWithNoVnmToSuggestItFailsAndIsNeitherStoredNorTracked() throws Exception {
    startAsPartner();
    assertTrue(transactCode9(partnerBinder(), true));
    VnmManagerHolder vnm = VnmManagerHolder.instance;
    // Removed after the transaction but before the work runs, so provisioning has no VNM to hand
    // the profile to; finally puts it back.
    VnmManagerHolder.instance = null;
    Scheduler result = null;
    try {
      for (BackgroundWorkManager.Run run : runWork(partner)) {
        if ("Hs2ProvisionWorkItem".equals(run.uniqueName)) {
          result = run.result;
        }
      }
    } finally {
      VnmManagerHolder.instance = vnm;
    }
    assertEquals(Scheduler.failure(), result);
    assertTrue(suggestions(partner).isEmpty());
    assertTrue(((BridgeEntriesProto) GcsPrefs.sunspotProfiles.get()).profiles.isEmpty());
    assertTrue(BackgroundWorkManager.getInstance(partner)
        .getWorkSpecs("Hs2ProfileExpirationWorkItem_" + FQDN).isEmpty());
  }

  @Test
  public void anExpiredProfileIsNotTrackedAndIsReplacedWithoutCoolOff() throws Exception {
    startAsPartner();
    // Negative validity: the profile is already expired when it is provisioned.
    paidWifi.validity = java.time.Duration.ofHours(-1);
    IBinder binder = partnerBinder();

    assertTrue(transactCode9(binder, true));
    runWork(partner);
    // An expired profile gets no expiration work item.
    assertTrue(BackgroundWorkManager.getInstance(partner)
        .getWorkSpecs("Hs2ProfileExpirationWorkItem_" + FQDN).isEmpty());
    // A valid profile would hold provisioning off for the cool-off; the expired one is replaced.
    assertTrue(transactCode9(binder, true));
    runWork(partner);
    // The second request provisioned again, so the server was asked twice.
    assertEquals(2, paidWifi.calls);
  }
}
