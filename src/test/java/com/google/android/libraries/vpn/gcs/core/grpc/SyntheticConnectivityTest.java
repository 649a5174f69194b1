/*
 * Asks for a synthetic connectivity test through the on-device endpoint and checks the report that
 * comes back after it runs over the VPN against the gateway. setUp maps the caller's UID to its
 * package, starts the gateway and brings the VPN up with startVpn. runOverOnDeviceApi binds the
 * endpoint, sends the request and pumps loopers until the future completes. The static helpers
 * startVpn, stopVpn, addNetwork, tunnelUp and setFlag are shared with the other tests: startVpn
 * calls addNetwork and tunnelUp, and stopVpn must follow every startVpn.
 */
package com.google.android.libraries.vpn.gcs.core.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.apps.gcs.chell.service.vpn.BridgeVpnService;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import com.google.android.gms.phenotype.PhenotypeServer;
import host.gateway.GatewayServer;
import host.gateway.ProbeApi;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import unnamed.AccountUtil;
import unnamed.BatteryState;
import unnamed.CallOptions;
import unnamed.ClearcutTracker;
import unnamed.ClientCalls;
import unnamed.ConditionEnv;
import unnamed.GcsBridgeTroubleshooter;
import unnamed.Measurement;
import unnamed.MessageBuilder;
import unnamed.PhenotypeChecker;
import unnamed.ProbeSession;
import unnamed.RadioAccessTechnology;
import unnamed.RunSyntheticConnectivityTestRequest;
import unnamed.RunSyntheticConnectivityTestResponse;
import unnamed.VpnMessageHandler;

/**
 * A synthetic connectivity test asked for over the on-device API (IPC code 3) runs in the Bridge VPN
 * service on the VPN's network against the gateway's echo endpoint, and its report comes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkIoShadow.class)
public class SyntheticConnectivityTest {
  /**
   * Must match the package mapping the endpoint checks; the same value is used in
   * OnDeviceEndpointTest.
   */
  private static final int TYCHO_UID = 10_101;

  private Context context;
  private GatewayServer gateway;
  private ServiceController<BridgeVpnService> vpn;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    shadowOf(context.getPackageManager()).setPackagesForUid(TYCHO_UID, "com.google.android.apps.tycho");
    gateway = GatewayServer.start();
    vpn = startVpn(context, gateway);
  }

  @After
  public void tearDown() throws Exception {
    stopVpn(vpn);
    gateway.stop();
    AccountUtil.setAccount(context, null);
  }

  @Test
  public void theEchoProbeOverTheVpnIsReportedToTheCaller() throws Exception {
    // Only this test installs the probe API; the next test runs without it, so the echo endpoint
    // is absent there.
    ProbeApi.install(gateway);
    BatteryState report = runOverOnDeviceApi();
    // The report comes back as BatteryState, and its health field holds 200 here and 404 when the
    // endpoint is missing.
    assertEquals(200, report.health);
    assertTrue(report.charging);
    assertTrue(report.plugged);
    assertFalse(report.present);
    assertEquals(2048, report.capacity);
  }

  @Test
  public void anEchoEndpointThatIsNotThereIsReportedAsAFailedProbe() throws Exception {
    BatteryState report = runOverOnDeviceApi();
    // Without the probe API installed, health holds 404 and the present and plugged checks flip.
    assertEquals(404, report.health);
    assertTrue(report.present);
    assertFalse(report.plugged);
  }

  private BatteryState runOverOnDeviceApi() throws Exception {
    GcsLibOnDeviceServerEndpointService endpoint =
        Robolectric.buildService(GcsLibOnDeviceServerEndpointService.class).create().get();
    ComponentName component = new ComponentName(context, GcsLibOnDeviceServerEndpointService.class);
    IBinder binder = endpoint.onBind(new Intent().setComponent(component));
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, binder);
    MessageBuilder request = RunSyntheticConnectivityTestRequest.defaultInstance.createBuilder();
    // copyOnWrite gives the builder its own instance before the field is written on it directly,
    // so the shared default instance is not changed.
    request.copyOnWrite();
    ((RunSyntheticConnectivityTestRequest) request.instance).durationMillis = 10_000;
    // The UID must be set before the call; it maps to the package that setUp registered.
    ShadowBinder.setCallingUid(TYCHO_UID);
    Future<?> future = ClientCalls.futureCall(
        GcsBridgeTroubleshooter.createEndpointChannel(context)
            .newCall(GcsBridgeTroubleshooter.getTroubleshooterMethod(), CallOptions.DEFAULT),
        request.build());
    // Up to 500 rounds of 20 ms, about 10 s; each round drains the main looper and the VPN
    // handler's looper, where the probe work is posted.
    for (int i = 0; i < 500 && !future.isDone(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      shadowOf(vpn.get().messageHandler.getLooper()).idle();
      Thread.sleep(20);
    }
    RunSyntheticConnectivityTestResponse response =
        (RunSyntheticConnectivityTestResponse) future.get(1, TimeUnit.SECONDS);
    // enabled is true only because the VPN is up; with no VPN running the endpoint answers enabled
    // false.
    assertTrue(response.enabled);
    return response.config;
  }

  /**
   * Signs the account in, points discovery at the gateway and starts the Bridge VPN service with its tunnel up over
   * a Wi-Fi network.
   */
  public static ServiceController<BridgeVpnService> startVpn(Context context, GatewayServer gateway) {
    // Clears the cached Clearcut tracker so it is created again for the current test's
    // application.
    ReflectionHelpers.setStaticField(ClearcutTracker.class, "cachedInstance", null);
    Account account = new Account("user@example.com", "com.google");
    shadowOf(AccountManager.get(context)).addAccount(account);
    AccountUtil.setAccount(context, account);
    // Discovery is pointed over https at the gateway's authority, so the service talks to this
    // gateway.
    setFlag(context, "Simon__discovery_uri", "https://" + gateway.authority() + "/discovery");
    ServiceController<BridgeVpnService> vpn = Robolectric.buildService(BridgeVpnService.class).create();
    // The underlying Wi-Fi network uses netId 101 and is marked trusted.
    tunnelUp(context, vpn.get(), addNetwork(context, 101, NetworkCapabilities.TRANSPORT_WIFI), false);
    return vpn;
  }

  /**
   * Destroys the VPN service and waits until its handler thread has quit, running what it posts to
   * the main thread meanwhile, so that nothing it does runs on into the next test.
   */
  public static void stopVpn(ServiceController<BridgeVpnService> vpn) throws InterruptedException {
    // The thread is taken before destroy so it can still be joined afterwards.
    Thread handlerThread = vpn.get().messageHandler.getLooper().getThread();
    vpn.destroy();
    // Up to 1000 joins of 10 ms, about 10 s, with the main looper idled between joins so that work
    // posted there during shutdown does not keep the thread alive.
    for (int i = 0; i < 1000 && handlerThread.isAlive(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      handlerThread.join(10);
    }
  }

  /** Adds a connected, validated network with internet access of the transport and returns it. */
  public static Network addNetwork(Context context, int netId, int transport) {
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    Network network = ShadowNetwork.newInstance(netId);
    // Wi-Fi maps to TYPE_WIFI, VPN to TYPE_VPN, and every other transport to TYPE_MOBILE.
    int type = transport == NetworkCapabilities.TRANSPORT_WIFI ? ConnectivityManager.TYPE_WIFI
        : transport == NetworkCapabilities.TRANSPORT_VPN ? ConnectivityManager.TYPE_VPN : ConnectivityManager.TYPE_MOBILE;
    shadowOf(connectivity).addNetwork(network, ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addTransportType(transport);
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    // The capabilities carry one transport plus INTERNET and VALIDATED, so the network reads as
    // validated with internet access.
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
    return network;
  }

  /**
   * Leaves the VPN service as its tunnel does once up over the network: the VPN network exists, the network is
   * tracked and current, and the downlink passed its check (the tunnel itself is not built here).
   */
  public static Measurement tunnelUp(Context context, BridgeVpnService service, Network wifi, boolean untrusted) {
    // The VPN network always gets netId 100, distinct from the Wi-Fi's 101 in startVpn.
    addNetwork(context, 100, NetworkCapabilities.TRANSPORT_VPN);
    VpnMessageHandler handler = service.messageHandler;
    ProbeSession session = handler.state;
    // Reads a private field by name through reflection, so renaming that field breaks this helper.
    ConditionEnv networks = ReflectionHelpers.getField(session, "scheduler");
    Measurement measurement = new Measurement(networks, wifi, RadioAccessTechnology.WIFI, untrusted, false);
    // The changes are posted to the service's handler so they happen on its thread; the idle below
    // runs them before returning, so the caller sees the finished state.
    handler.post(() -> {
      measurement.initialize();
      networks.addNetwork(measurement);
      networks.setCurrent(measurement);
      // Sets the downlink flag directly, so the downlink check counts as passed without being run.
      ReflectionHelpers.setField(session, "downlinkPassed", true);
    });
    shadowOf(handler.getLooper()).idle();
    return measurement;
  }

  /**
   * Writes the flag for the core package, then runs a PhenotypeChecker for the same package over
   * the phenotype_prefs store; ConnectivityProbeAlarmTest uses the same pair.
   */
  public static void setFlag(Context context, String key, Object value) {
    PhenotypeServer.setFlag(context, "com.google.android.libraries.vpn.gcs.core", key, value);
    new PhenotypeChecker(null, "com.google.android.libraries.vpn.gcs.core", "phenotype_prefs", context).isEligible("");
  }
}
