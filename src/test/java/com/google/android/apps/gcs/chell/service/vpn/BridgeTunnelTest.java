/*
 * Drives Bridge end to end under Robolectric against an in-process gateway. Each test turns Bridge
 * on through a raw IGcsService transaction, builds BridgeVpnService from the intent that
 * transaction starts, and pumps the main and service loopers until the tunnel, the logs or the
 * gateway's sessions show the outcome. setUp rebuilds process-wide static state (preferences
 * context, VNM manager, background work, consent, flags) so each test behaves like a fresh
 * process, and tearDown restores it. startBridge builds on requestNetworks, and both make progress
 * only through await, because nothing queued on a looper runs until the test idles it.
 */
package com.google.android.apps.gcs.chell.service.vpn;

import static android.os.Looper.getMainLooper;
import static com.google.android.libraries.vpn.gcs.core.grpc.SyntheticConnectivityTest.stopVpn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import com.google.android.apps.gcs.GcsApplication;
import com.google.android.apps.gcs.service.GcsBridgeStateService;
import com.google.android.apps.gcs.receiver.OnboardingNotificationTest;
import com.google.android.apps.gcs.service.GcsServiceImpl;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import com.google.android.apps.gcs.testing.SocketDescriptorShadow;
import com.google.android.apps.gcs.testing.SslSocketFactoryShadow;
import com.google.android.apps.gcs.testing.VpnBuilderShadow;
import com.google.android.apps.gcs.testing.VpnSocketShadow;
import com.google.android.libraries.vpn.gcs.core.grpc.GcsLibOnDeviceServerEndpointService;
import com.google.android.gms.phenotype.PhenotypeServer;
import host.gateway.BridgeApi;
import host.gateway.GatewayServer;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;
import unnamed.AidlParcels;
import unnamed.AndroidContextWrapper;
import unnamed.BackgroundWorkManager;
import unnamed.BridgeController;
import unnamed.CallOptions;
import unnamed.ClientCalls;
import unnamed.FeatureFlags;
import unnamed.GcsBridgeTroubleshooter;
import unnamed.GcsFlags;
import unnamed.GcsPrefs;
import unnamed.InMemoryLogs;
import unnamed.ModifySettingsRequest;
import unnamed.PhenotypeChecker;
import unnamed.PrefStore;
import unnamed.ProtoMessage;
import unnamed.RpcHelpers;
import unnamed.Toggle;
import unnamed.VnmManagerHolder;
import unnamed.VpnBypassResponse;
import unnamed.VpnConsentManager;

/**
 * Bridge on over IGcsService starts BridgeVpnService in the foreground, which brings the tunnel up through
 * the gateway's auth and session; blind-signed auth checks the country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NetworkIoShadow.class, VpnBuilderShadow.class, SslSocketFactoryShadow.class, VpnSocketShadow.class,
    SocketDescriptorShadow.class})
public class BridgeTunnelTest {
  private Context context;
  private GatewayServer gateway;
  private BridgeApi bridge;
  // Set only by requestNetworks, so tearDown stops the VPN only in tests that got that far; JUnit
  // gives each test a new instance, so it starts out null.
  private ServiceController<BridgeVpnService> controller;
  // Keeps the process's VNM manager while this test runs with its own; tearDown puts it back so
  // later test classes see the original.
  private VnmManagerHolder processVnm;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    // Drops networks and callbacks that an earlier test left in the shadow connectivity manager,
    // so the callback count awaited in requestNetworks counts only this test's registrations.
    ShadowConnectivityManager.reset();
    // The library's preferences and account look-ups go through this test's application, as in one process.
    PrefStore.appContext = context;
    // The VNM manager is made once per process (the first test's application); make this test's own.
    processVnm = VnmManagerHolder.instance;
    VnmManagerHolder.instance = null;
    ((GcsApplication) context).onCreate();
    // With auto-run off, queued work does not run by itself, and anything start-up queued is
    // dropped; tearDown turns auto-run back on.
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
    // A null prepare result makes VpnService.prepare report consent as already given, and refresh
    // records that before any test starts the VPN.
    ShadowVpnService.setPrepareResult(null);
    VpnConsentManager.refresh(context);
    // As in a fresh process: no VPN service started yet, Bridge not forgotten.
    AndroidContextWrapper.running.set(false);
    GcsFlags.didUserForgetBridge.set(false);
    // Tests read this static to see whether an interface was established; clearing it keeps an
    // earlier test's interface from counting.
    VpnBuilderShadow.lastEstablished = null;

    // A new gateway and Bridge API for every test; tearDown stops both.
    gateway = GatewayServer.start();
    bridge = BridgeApi.install(gateway);
    // setFlag pushes the value to the library at once, so discovery already points at this test's
    // gateway when Bridge starts.
    setFlag("Simon__discovery_uri", "bridge://" + gateway.authority() + "#discovery");
    // The gateway places the client in the country it asks for.
    setFlag("Simon__force_country_code", "US");
  }

  @After
  public void tearDown() throws Exception {
    if (controller != null) {
      stopVpn(controller);
    }
    bridge.stop();
    gateway.stop();
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    BackgroundWorkManager.setAutoRun(true);
    // Bridge flags and prefs are static, so Bridge is turned off and the control-plane pref
    // cleared whatever the test set.
    BridgeController.resetBridgeFlags(context);
    GcsPrefs.setBridgeEnabled(false);
    GcsPrefs.useControlPlane.set(false);
    AndroidContextWrapper.running.set(false);
    VnmManagerHolder.instance = processVnm;
  }

  @Test
  public void bridgeOnStartsTheServiceInTheForegroundWhichHoldsAStatusRequestUntilTheIpcTimeout() throws Exception {
    // The VPN service is started (requestNetworks waits for its intent) and goes foreground.
    BridgeVpnService service = requestNetworks();
    // The foreground notification id shows that startForeground was called.
    assertEquals(6, shadowOf(service).getLastForegroundNotificationId());

    // Before the tunnel is up the service holds a status request; at the IPC timeout the caller hears "disabled".
    StatusCallback callback = requestStatus();
    // The request reaches the service through its handler; idling its looper and then the main
    // looper delivers it without an answer, so code keeps its default 0.
    shadowOf(service.messageHandler.getLooper()).idle();
    shadowOf(getMainLooper()).idle();
    assertEquals(0, callback.code);
    // The wait is read from the flag so the test follows its value; idleFor moves the main
    // looper's clock that far, which releases the held reply with code 1 and an empty vpn_status.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis((Long) FeatureFlags.maxIpcTimeoutDurMs.get()));
    assertEquals(1, callback.code);
    assertEquals(0, callback.status.getByteArray("vpn_status").length);
  }

  @Test
  public void bridgeOnBringsTheTunnelUpWithTheGatewaysAddress() throws Exception {
    // A plain start authenticates for access tokens and starts the session with one.
    BridgeVpnService service = startBridge();
    await(() -> VpnBuilderShadow.lastEstablished != null, service);
    // The enable runs once: what it posts after itself does not enable Bridge again.
    assertEquals(1, ShadowLog.getLogsForTag("BridgeUtil").stream().filter(log -> log.msg.endsWith("Bridge allowed")).count());

    // The interface has the addresses the gateway gave the session it started.
    assertEquals(1, bridge.sessions.size());
    // Session addresses are address/prefix strings; a round trip through InetAddress writes them
    // the way getHostAddress writes the builder's addresses, e.g. "2001:db8::1/64" becomes
    // "2001:db8:0:0:0:0:0:1/64".
    List<String> given = new ArrayList<>();
    for (String address : bridge.sessions.get(0)) {
      String[] parts = address.split("/");
      given.add(InetAddress.getByName(parts[0]).getHostAddress() + "/" + parts[1]);
    }
    List<String> assigned = new ArrayList<>();
    // mAddresses is read by reflection from the last established builder; the lists are compared
    // in order, so the order must match too.
    for (LinkAddress address : ReflectionHelpers.<List<LinkAddress>>getField(VpnBuilderShadow.lastEstablished, "mAddresses")) {
      assigned.add(address.getAddress().getHostAddress() + "/" + address.getPrefixLength());
    }
    assertEquals(given, assigned);
  }

  @Test
  public void withTheTunnelUpTheStatusStreamAnswersRunningAndAVpnBypassChangeIsApplied() throws Exception {
    BridgeVpnService service = startBridge();
    await(() -> VpnBuilderShadow.lastEstablished != null, service);
    // The bonding reevaluation pushed a spec to the data plane, which reported its status back.
    await(() -> ShadowLog.getLogsForTag("Gcs").stream().anyMatch(log -> log.msg.startsWith("FlashStatus")), service);

    // The status stream of IBridgeStateService answers the running VPN.
    StatusCallback callback = requestStatus();
    await(() -> callback.code != 0, service);
    assertEquals(1, callback.code);
    byte[] status = callback.status.getByteArray("vpn_status");
    // The running answer is code 1 with a serialized Toggle whose enabled is set, unlike the empty
    // payload of the timeout case.
    assertTrue(((Toggle) ProtoMessage.parseFrom(Toggle.DEFAULT_INSTANCE, status)).enabled);

    // Tycho's bypass change over the on-device API is applied: the VPN is re-established with it and answers.
    ComponentName endpoint = new ComponentName(context, GcsLibOnDeviceServerEndpointService.class);
    // bindService for the endpoint component now returns the binder of a locally built endpoint
    // service, so the channel below talks to it in-process.
    shadowOf((Application) context).setComponentNameAndServiceForBindService(endpoint,
        Robolectric.buildService(GcsLibOnDeviceServerEndpointService.class).create().get()
            .onBind(new Intent().setComponent(endpoint)));
    // Uid 10_100 is mapped to the package installed in setUp and made the calling uid, so the
    // endpoint sees that app as the caller.
    shadowOf(context.getPackageManager()).setPackagesForUid(10_100, "com.google.android.apps.tycho");
    ShadowBinder.setCallingUid(10_100);
    // futureCall returns at once; the answer arrives while await idles the loopers.
    Future<?> answer = ClientCalls.futureCall(GcsBridgeTroubleshooter.createEndpointChannel(context)
        .newCall(RpcHelpers.getModifySettingsDescriptor(), CallOptions.DEFAULT), ModifySettingsRequest.DEFAULT_INSTANCE);
    await(answer::isDone, service);
    assertTrue(((VpnBypassResponse) answer.get()).enabled);
    await(() -> ShadowLog.getLogsForTag("Gcs").stream().anyMatch(log -> log.msg.startsWith("VPN bypass applied")),
        service);
    // The handler thread still being alive shows that re-establishing the VPN did not end the
    // service's looper.
    assertTrue(service.messageHandler.getLooper().getThread().isAlive());
  }

  @Test
  public void withTheControlPlanePrefABlindSignedTokenStartsTheSession() throws Exception {
    // With the control plane pref set, the session goes through discovery and blind-signed auth.
    GcsPrefs.useControlPlane.set(true);
    BridgeVpnService service = startBridge();
    await(() -> VpnBuilderShadow.lastEstablished != null, service);

    // Exactly one session shows the blind-signed path reached the gateway once.
    assertEquals(1, bridge.sessions.size());
  }

  @Test
  public void aBlindSignedTokenForACountryOffTheApprovedListStartsNoSession() throws Exception {
    GcsPrefs.useControlPlane.set(true);
    // ZZ is off the approved list, so auth fails with INVALID_COUNTRY_CODE before any session.
    setFlag("Simon__force_country_code", "ZZ");
    BridgeVpnService service = startBridge();
    await(() -> ShadowLog.getLogsForTag("Gcs").stream()
        .anyMatch(log -> log.msg.contains("cause=INVALID_COUNTRY_CODE")), service);

    // Both checks show nothing after auth went ahead: no session at the gateway and no interface
    // built.
    assertTrue(bridge.sessions.isEmpty());
    assertNull(VpnBuilderShadow.lastEstablished);
  }

  @Test
  public void aControlPlaneRefusesAnAccessTokenItDidNotHandOut() throws Exception {
    // A second control plane on the same gateway; the finally block stops it even when an await
    // fails.
    BridgeApi other = BridgeApi.startControlPlane(gateway);
    try {
      // The discovery URI's manual_server takes the token the gateway handed out to another control plane.
      setFlag("Simon__discovery_uri",
          "bridge://" + gateway.authority() + "?manual_server=" + other.controlPlaneAuthority() + "#discovery");
      BridgeVpnService service = startBridge();
      StringWriter logs = new StringWriter();
      // The error shows only in the in-memory log, so each poll dumps it again into the same
      // writer; the text grows every pass, which is harmless because only containment is checked.
      await(() -> {
        InMemoryLogs.dump(new PrintWriter(logs));
        return logs.toString().contains("Error from server: UNKNOWN_ACCESS_TOKEN");
      }, service);

      assertTrue(other.sessions.isEmpty());
      assertNull(VpnBuilderShadow.lastEstablished);
    } finally {
      other.stop();
    }
  }

  // After writing the flag for the library's package, an eligibility check on phenotype_prefs runs
  // so the value is picked up before the test goes on.
  private void setFlag(String key, String value) {
    String lib = "com.google.android.libraries.vpn.gcs.core";
    PhenotypeServer.setFlag(context, lib, key, value);
    new PhenotypeChecker(null, lib, "phenotype_prefs", context).isEligible("");
  }

  /** Asks IBridgeStateService for the status stream (code 1) with a callback that keeps what it hears. */
  private static StatusCallback requestStatus() throws Exception {
    // Each call builds and binds its own state service; the token is written first and the
    // callback binder second, the order the receiving side reads them.
    IBinder states = Robolectric.buildService(GcsBridgeStateService.class).create().get().onBind(new Intent());
    StatusCallback callback = new StatusCallback();
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken("com.google.android.apps.gcs.service.IBridgeStateService");
    request.writeStrongBinder(callback);
    // The reply parcel is never read; the answer comes later through the callback's onTransact.
    states.transact(1, request, Parcel.obtain(), 0);
    return callback;
  }

  /** Turns Bridge on over IGcsService, starts the VPN service it asks for and gives it a Wi-Fi network. */
  private BridgeVpnService startBridge() throws Exception {
    BridgeVpnService service = requestNetworks();
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    // The platform brings up a validated Wi-Fi network and tells the requests it matches.
    Network network = ShadowNetwork.newInstance(100);
    shadowOf(connectivity).addNetwork(network, ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    NetworkCapabilities capabilities = OnboardingNotificationTest.internetWifiCapabilities();
    // Callbacks are enabled before capabilities are set, so that setting them reaches the
    // registered requests.
    shadowOf(connectivity).setNetworkCallbacksEnabled(true);
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
    // Once the session tracks it, its validation passes.
    await(() -> true, service);
    // A copy is changed and set again, so the session gets a separate capability change instead of
    // an object it already holds changing under it.
    capabilities = new NetworkCapabilities(capabilities);
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
    return service;
  }

  /** Turns Bridge on over IGcsService and starts the VPN service it asks for, up to its network requests. */
  private BridgeVpnService requestNetworks() throws Exception {
    Bundle args = new Bundle();
    args.putParcelable("account", new Account("user@example.com", "com.google"));
    args.putBoolean("bridge_enabled", true);
    args.putBoolean("user_triggered", true);
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.apps.gcs.service.IGcsService");
    // Token, then the Bundle, then a null callback binder: the order the IGcsService side reads
    // its arguments.
    AidlParcels.writeParcelable(data, args);
    data.writeStrongBinder(null);
    Robolectric.buildService(GcsServiceImpl.class).create().get().onBind(new Intent()).transact(5, data, Parcel.obtain(), 0);
    // A one-element array lets the lambda hand out the intent it matched.
    Intent[] started = new Intent[1];
    // The enable request runs on the VNM executor, which then starts the VPN service (a work item may start first).
    await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
        && "android.net.VpnService".equals(started[0].getAction()), null);
    // The service is built from the very intent that was started, then given onStartCommand;
    // idling its looper lets the start run.
    controller = Robolectric.buildService(BridgeVpnService.class, started[0]).create();
    BridgeVpnService service = controller.get();
    controller.startCommand(0, 1);
    shadowOf(service.messageHandler.getLooper()).idle();
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    // Two or more callbacks means the service has registered its network requests, which
    // startBridge then answers.
    await(() -> shadowOf(connectivity).getNetworkCallbacks().size() >= 2, service);
    return service;
  }

  /** Idles the main and the service's loopers until the condition holds, at most 20 s. */
  private static void await(BooleanSupplier condition, BridgeVpnService service) throws InterruptedException {
    // 400 passes with a 50 ms sleep make the 20 s cap; the sleep gives other threads time, since
    // idling only runs what is already queued on the loopers.
    for (int i = 0; i < 400; i++) {
      shadowOf(getMainLooper()).idle();
      if (service != null) {
        shadowOf(service.messageHandler.getLooper()).idle();
      }
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("condition not met in 20 s");
  }

  // Stands in for the remote IGetContinuousVpnStatusCallback: any transaction counts as a status
  // push, and its code and Bundle are kept.
  private static final class StatusCallback extends Binder {
    /**
     * volatile because the binder may be called on a thread other than the test's, which polls
     * these fields.
     */
    volatile int code;
    volatile Bundle status;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      // Rewinds to the start so the interface token is checked before the Bundle is read.
      data.setDataPosition(0);
      data.enforceInterface("com.google.android.apps.gcs.service.IGetContinuousVpnStatusCallback");
      status = AidlParcels.readParcelable(data, Bundle.CREATOR);
      this.code = code;
      return true;
    }
  }
}
