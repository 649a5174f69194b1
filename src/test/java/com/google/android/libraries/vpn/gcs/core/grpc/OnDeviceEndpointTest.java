/*
 * Checks that calls made through the endpoint channel from GcsBridgeTroubleshooter reach
 * GcsLibOnDeviceServerEndpointService, and that each service answers only the packages mapped to
 * the calling UID. setUp maps three UIDs to packages, creates the service and registers its binder
 * for bindService, then opens the channel. Each test sets the calling UID with ShadowBinder before
 * a call and can switch it between calls. The call helper idles the main looper and waits on the
 * future. assertRefused expects the failure to carry PERMISSION_DENIED.
 */
package com.google.android.libraries.vpn.gcs.core.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.google.android.apps.gcs.chell.service.vpn.BridgeVpnService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;
import unnamed.CallOptions;
import unnamed.Channel;
import unnamed.ClientCalls;
import unnamed.FeatureFlags;
import unnamed.GcsBridgeTroubleshooter;
import unnamed.GcsLibServiceDescriptor;
import unnamed.GetSettingsRequest;
import unnamed.IpcRequest;
import unnamed.MethodDescriptor;
import unnamed.RpcHelpers;
import unnamed.RpcStatusException;
import unnamed.RunSyntheticConnectivityTestRequest;
import unnamed.RunSyntheticConnectivityTestResponse;
import unnamed.ModifySettingsRequest;
import unnamed.VpnBypassResponse;
import unnamed.StateRequest;
import unnamed.StateSnapshot;
import unnamed.StatusCode;
import unnamed.VpnBypassSettings;

/**
 * Unary calls reach GcsLibOnDeviceServerEndpointService over the binder it serves, through the app's
 * own endpoint channel, and each service answers only the packages its registration allows.
 */
@RunWith(RobolectricTestRunner.class)
public class OnDeviceEndpointTest {

  /**
   * Three distinct UIDs, each mapped in setUp to exactly one package so that a caller resolves to
   * a single package.
   */
  private static final int TYCHO_UID = 10_101;
  private static final int COMPANION_UID = 10_102;
  private static final int OTHER_UID = 10_103;

  private Application app;
  private Channel channel;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).setPackagesForUid(TYCHO_UID, "com.google.android.apps.tycho");
    shadowOf(app.getPackageManager())
        .setPackagesForUid(COMPANION_UID, "com.google.android.apps.gcs.companion");
    shadowOf(app.getPackageManager()).setPackagesForUid(OTHER_UID, "com.example.other");
    // create() runs the service's onCreate before onBind is asked for the binder.
    GcsLibOnDeviceServerEndpointService service =
        Robolectric.buildService(GcsLibOnDeviceServerEndpointService.class).create().get();
    ComponentName component = new ComponentName(app, GcsLibOnDeviceServerEndpointService.class);
    IBinder binder = service.onBind(new Intent().setComponent(component));
    // From here on, Robolectric hands this binder to any bindService for the component, which is
    // what the endpoint channel connects through.
    shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
    // The channel is created after the binding is registered, so it binds to this service.
    channel = GcsBridgeTroubleshooter.createEndpointChannel(app);
  }

  @Test
  public void vpnBypassSettingsAreAnsweredToTychoAndRefusedToAnotherApp() throws Exception {
    // The UID is read per call, so switching it between calls, as below, changes which package the
    // server sees.
    ShadowBinder.setCallingUid(TYCHO_UID);
    VpnBypassSettings settings =
        (VpnBypassSettings) call(RpcHelpers.getCurrentSettingsDescriptor(), GetSettingsRequest.DEFAULT_INSTANCE);
    assertTrue(settings.enabled);
    assertTrue(settings.bypassList.isEmpty());

    ShadowBinder.setCallingUid(OTHER_UID);
    // The same request from a package with no mapped permission is refused.
    assertRefused(RpcHelpers.getCurrentSettingsDescriptor(), GetSettingsRequest.DEFAULT_INSTANCE);
  }

  @Test
  public void theCompanionServiceAnswersOnlyTheCompanionApp() throws Exception {
    ShadowBinder.setCallingUid(COMPANION_UID);
    StateSnapshot snapshot =
        (StateSnapshot) call(GcsLibServiceDescriptor.getMethodDescriptor(), StateRequest.DEFAULT_INSTANCE);
    assertTrue(snapshot.worker != null);

    ShadowBinder.setCallingUid(TYCHO_UID);
    // The package allowed for the bypass-settings call is refused here, so permissions are kept
    // separately for each service.
    assertRefused(GcsLibServiceDescriptor.getMethodDescriptor(), StateRequest.DEFAULT_INSTANCE);
  }

  @Test
  public void withNoVpnRunningModifyAndTheTroubleshooterAnswerThatTheVpnIsDown() throws Exception {
    // No BridgeVpnService is built in this test, so both calls below get the answer for a VPN that
    // is not running.
    ShadowBinder.setCallingUid(TYCHO_UID);
    ModifySettingsRequest modify = ModifySettingsRequest.DEFAULT_INSTANCE;
    VpnBypassResponse response =
        (VpnBypassResponse) call(RpcHelpers.getModifySettingsDescriptor(), modify);
    assertFalse(response.enabled);
    assertEquals("VPN Service down", response.config);

    RunSyntheticConnectivityTestResponse result =
        (RunSyntheticConnectivityTestResponse)
            call(
                GcsBridgeTroubleshooter.getTroubleshooterMethod(),
                RunSyntheticConnectivityTestRequest.defaultInstance);
    // The troubleshooter likewise reports enabled false when no VPN is running.
    assertFalse(result.enabled);
  }

  @Test
  public void beforeTheTunnelIsUpTheVpnServiceHoldsAModifyUntilTheIpcDeadline() throws Exception {
    // The service is created, but tunnelUp is not called, so no tunnel is up when the modify call
    // arrives.
    ServiceController<BridgeVpnService> vpn = Robolectric.buildService(BridgeVpnService.class).create();
    try {
      ShadowBinder.setCallingUid(TYCHO_UID);
      Future<?> future =
          ClientCalls.futureCall(
              channel.newCall(RpcHelpers.getModifySettingsDescriptor(), CallOptions.DEFAULT),
              ModifySettingsRequest.DEFAULT_INSTANCE);
      // The call is made before any idling; this idle lets the main looper start the binder call.
      shadowOf(Looper.getMainLooper()).idle();
      // The server runs the call on its own thread; wait until it has set the IPC deadline.
      for (int i = 0; i < 1000 && !IpcRequest.MAIN_HANDLER.hasMessagesOrCallbacks(); i++) {
        Thread.sleep(10);
      }
      // Even with both loopers drained, the call stays pending; only the deadline callback on the
      // main handler answers it.
      shadowOf(Looper.getMainLooper()).idle();
      shadowOf(vpn.get().messageHandler.getLooper()).idle();
      assertFalse(future.isDone());

      // Advancing the main looper's clock by the maxIpcTimeoutDurMs flag value fires the deadline;
      // the cast is needed because the flag's get returns an Object.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((Long) FeatureFlags.maxIpcTimeoutDurMs.get()));
      VpnBypassResponse response = (VpnBypassResponse) future.get(10, TimeUnit.SECONDS);
      assertFalse(response.enabled);
      // After the deadline the caller gets the same answer as when no VPN service exists.
      assertEquals("VPN Service down", response.config);
    } finally {
      // Waits for the service's handler thread to quit so the next test starts without it.
      SyntheticConnectivityTest.stopVpn(vpn);
    }
  }

  /**
   * A server-side refusal comes back as an ExecutionException from get; the 10 s bound makes a
   * call that is never answered fail instead of hanging.
   */
  private Object call(MethodDescriptor method, Object request) throws Exception {
    Future<?> future = ClientCalls.futureCall(channel.newCall(method, CallOptions.DEFAULT), request);
    shadowOf(Looper.getMainLooper()).idle();
    return future.get(10, TimeUnit.SECONDS);
  }

  private void assertRefused(MethodDescriptor method, Object request) throws Exception {
    try {
      call(method, request);
      fail("call answered");
    } catch (ExecutionException e) {
      // The cause is cast to RpcStatusException, so any other kind of failure ends in a
      // ClassCastException rather than a plain assertion error.
      assertEquals(StatusCode.PERMISSION_DENIED, ((RpcStatusException) e.getCause()).status.code);
    }
  }
}
