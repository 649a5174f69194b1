package com.google.android.apps.gcs.chell.service.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import com.google.android.apps.gcs.GcsApplication;
import com.google.android.apps.gcs.service.GcsBridgeStateService;
import com.google.android.apps.gcs.service.GcsServiceImpl;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.AidlParcels;
import unnamed.AndroidContextWrapper;
import unnamed.BackgroundWorkManager;
import unnamed.BridgeController;
import unnamed.FeatureFlags;
import unnamed.GcsFlags;
import unnamed.GcsPrefs;
import unnamed.PrefStore;
import unnamed.VnmManagerHolder;
import unnamed.VpnConsentManager;

/**
 * Bridge on over IGcsService starts BridgeVpnService, which goes foreground and handles its start message up to
 * the network requests. No network becomes available under Robolectric, so the tunnel setup does not start here.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeVpnServiceStartTest {
  private Context context;
  private ServiceController<BridgeVpnService> controller;
  private VnmManagerHolder processVnm;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // The library's preferences and account look-ups go through this test's application, as in one process.
    PrefStore.appContext = context;
    // The VNM manager is made once per process (the first test's application); make this test's own.
    processVnm = VnmManagerHolder.instance;
    VnmManagerHolder.instance = null;
    ((GcsApplication) context).onCreate();
    BackgroundWorkManager.setAutoRun(false);
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    // A Google account, a country on the approved list, Tycho installed and the user's VPN consent.
    shadowOf(AccountManager.get(context)).addAccount(new Account("user@example.com", "com.google"));
    TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
    shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
    shadowOf(telephony).setNetworkCountryIso("us");
    PackageInfo tycho = new PackageInfo();
    tycho.packageName = "com.google.android.apps.tycho";
    tycho.applicationInfo = new ApplicationInfo();
    tycho.applicationInfo.packageName = tycho.packageName;
    tycho.applicationInfo.enabled = true;
    shadowOf(context.getPackageManager()).installPackage(tycho);
    ShadowVpnService.setPrepareResult(null);
    VpnConsentManager.refresh(context);
    // As in a fresh process: no VPN service started yet, Bridge not forgotten.
    AndroidContextWrapper.running.set(false);
    GcsFlags.didUserForgetBridge.set(false);
  }

  @After
  public void tearDown() {
    if (controller != null) {
      controller.destroy();
      shadowOf(getMainLooper()).idle();
    }
    // Work the run enqueued must not start in the next test.
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    BackgroundWorkManager.setAutoRun(true);
    // Bridge off again for the tests that follow in this process.
    BridgeController.resetBridgeFlags(context);
    GcsPrefs.setBridgeEnabled(false);
    AndroidContextWrapper.running.set(false);
    VnmManagerHolder.instance = processVnm;
  }

  @Test
  public void bridgeEnabledOverTheBinderStartsTheVpnServiceInTheForegroundAndItRequestsNetworks() throws Exception {
    Bundle args = new Bundle();
    args.putParcelable("account", new Account("user@example.com", "com.google"));
    args.putBoolean("bridge_enabled", true);
    args.putBoolean("user_triggered", true);
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.apps.gcs.service.IGcsService");
    AidlParcels.writeParcelable(data, args);
    data.writeStrongBinder(null);
    Robolectric.buildService(GcsServiceImpl.class).create().get().onBind(new Intent()).transact(5, data, Parcel.obtain(), 0);
    Intent[] started = new Intent[1];
    // The enable request runs on the VNM executor, which then starts the service.
    await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
    assertEquals("android.net.VpnService", started[0].getAction());

    controller = Robolectric.buildService(BridgeVpnService.class, started[0]).create();
    BridgeVpnService service = controller.get();
    assertEquals(6, shadowOf(service).getLastForegroundNotificationId());

    controller.startCommand(0, 1);
    shadowOf(service.messageHandler.getLooper()).idle();
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    await(() -> shadowOf(connectivity).getNetworkCallbacks().size() >= 2);

    // Before the tunnel is up the service holds a status request; at the IPC timeout the caller hears "disabled".
    IBinder states = Robolectric.buildService(GcsBridgeStateService.class).create().get().onBind(new Intent());
    StatusCallback callback = new StatusCallback();
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken("com.google.android.apps.gcs.service.IBridgeStateService");
    request.writeStrongBinder(callback);
    states.transact(1, request, Parcel.obtain(), 0);
    shadowOf(service.messageHandler.getLooper()).idle();
    shadowOf(getMainLooper()).idle();
    assertEquals(0, callback.code);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis((Long) FeatureFlags.maxIpcTimeoutDurMs.get()));
    assertEquals(1, callback.code);
    assertEquals(0, callback.status.getByteArray("vpn_status").length);
  }

  /** Idles the main looper until the condition holds (the work runs on the app's own threads), at most 10 s. */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      shadowOf(getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("condition not met in 10 s");
  }

  private static final class StatusCallback extends Binder {
    volatile int code;
    volatile Bundle status;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      data.setDataPosition(0);
      data.enforceInterface("com.google.android.apps.gcs.service.IGetContinuousVpnStatusCallback");
      status = AidlParcels.readParcelable(data, Bundle.CREATOR);
      this.code = code;
      return true;
    }
  }
}
