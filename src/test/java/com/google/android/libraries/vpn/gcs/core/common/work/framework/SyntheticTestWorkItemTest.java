/*
 * Runs the synthetic connectivity test work item through GcsLibWorker and checks both of its
 * outputs: the per-network result lines in the in-memory logs and the STUN ping settings in a
 * logged event. setUp starts the gateway with its probe API and a local STUN socket, and sets the
 * flags that enable the test and shape the ping batches. It starts the VPN only after all of that
 * is in place. The test body runs the queued work on demand, then pumps loopers until both outputs
 * appear. tearDown stops the VPN first and then releases the rest.
 */
package com.google.android.libraries.vpn.gcs.core.common.work.framework;

import static com.google.android.libraries.vpn.gcs.core.grpc.SyntheticConnectivityTest.setFlag;
import static com.google.android.libraries.vpn.gcs.core.grpc.SyntheticConnectivityTest.startVpn;
import static com.google.android.libraries.vpn.gcs.core.grpc.SyntheticConnectivityTest.stopVpn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import com.google.android.apps.gcs.chell.service.vpn.BridgeVpnService;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import host.gateway.GatewayServer;
import host.gateway.ProbeApi;
import host.probe.ProbeServers;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import unnamed.AccountUtil;
import unnamed.BackgroundWorkManager;
import unnamed.InMemoryLogs;
import unnamed.InvalidProtocolException;
import unnamed.LogEventProto;
import unnamed.NetworkSettings;
import unnamed.OneTimeTaskRequestBuilder;
import unnamed.ProtoMessage;
import unnamed.Scheduler;
import unnamed.VpnSuspendConnection;
import unnamed.WorkTasks;

/**
 * The synthetic connectivity test work item, run by name by GcsLibWorker, has the Bridge VPN service probe
 * the VPN and the Wi-Fi under it (echo and STUN pings against the stand-ins) and report each network's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkIoShadow.class)
public class SyntheticTestWorkItemTest {
  /**
   * Group 1 is the network name, group 2 the word after "exception:" and group 3 the numeric
   * response code, as in "WIFI: network_type: X, exception: false, resp_code: 200".
   */
  private static final Pattern RESULT = Pattern.compile("(VPN|WIFI): network_type: \\w+, exception: (\\w+), resp_code: (\\d+)");

  private final Context context = RuntimeEnvironment.getApplication();
  private GatewayServer gateway;
  private DatagramSocket stun;
  private ServiceController<BridgeVpnService> vpn;

  @Before
  public void setUp() throws Exception {
    // With auto-run off, enqueued work waits for runEnqueuedWork below, and cancelAllWork drops
    // anything a previous test left queued.
    BackgroundWorkManager.setAutoRun(false);
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    gateway = GatewayServer.start();
    ProbeApi.install(gateway);
    stun = ProbeServers.startStun();
    setFlag(context, "Bridge__enable_synthetic_connectivity_test", true);
    setFlag(context, "GcsCoreLib__enable_stun_ping_tests", true);
    // The port comes from the socket opened just above, so the pings go to this test's own STUN
    // socket on loopback.
    setFlag(context, "GcsCoreLib__stun_ping_server_name_port", "stun://127.0.0.1:" + stun.getLocalPort());
    setFlag(context, "GcsCoreLib__stun_ping_batch_count", 3);
    setFlag(context, "GcsCoreLib__stun_ping_batch_timeout_millis", 100);
    // startVpn comes after every setFlag call, so the service is created with these flag values
    // already written.
    vpn = startVpn(context, gateway);
  }

  @After
  public void tearDown() throws Exception {
    // The VPN's handler thread is stopped and joined before work is cancelled and the gateway and
    // socket are closed; auto-run is then switched back on for later tests.
    stopVpn(vpn);
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    BackgroundWorkManager.setAutoRun(true);
    gateway.stop();
    stun.close();
    // Clears the account that startVpn signed in.
    AccountUtil.setAccount(context, null);
  }

  @Test
  public void theWorkItemProbesTheVpnAndTheWifiAndReportsEach() throws Exception {
    // The worker picks the item to run from the "GcsLibWorkItemName" input string.
    BackgroundWorkManager.getInstance(context).enqueue(
        new OneTimeTaskRequestBuilder(GcsLibWorker.class)
            .setInput(WorkTasks.newParams().putString("GcsLibWorkItemName", "SyntheticConnectivityTestWorkItem").build())
            .build());
    // This runs the queued item synchronously and returns its runs; the first must have succeeded,
    // but the probes' output is still polled for below.
    List<BackgroundWorkManager.Run> runs = BackgroundWorkManager.runEnqueuedWork(context);
    assertEquals(Scheduler.success(), runs.get(0).result);

    String report = null;
    NetworkSettings pings = null;
    // Up to 500 rounds with a 20 ms sleep each, about 10 s, stopping once both outputs are found;
    // each round idles the main and VPN handler loopers because Robolectric runs posted work only
    // when they are idled.
    for (int i = 0; i < 500 && (report == null || pings == null); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      shadowOf(vpn.get().messageHandler.getLooper()).idle();
      Thread.sleep(20);
      StringWriter dump = new StringWriter();
      InMemoryLogs.dump(new PrintWriter(dump, true));
      // The whole dump is kept once any part of it contains "SyntheticTest"; otherwise report
      // stays null and the loop continues.
      report = dump.toString().contains("SyntheticTest") ? dump.toString() : null;
      pings = loggedPings();
    }
    // String.valueOf turns a null report into "null", which has no matches, so a timeout fails at
    // the count check below rather than with an exception.
    Matcher result = RESULT.matcher(String.valueOf(report));
    int reported = 0;
    while (result.find()) {
      // The matched line is the assertion message, so a failure shows which network reported an
      // exception or a code other than 200.
      assertEquals(result.group(), "false", result.group(2));
      assertEquals(result.group(), "200", result.group(3));
      reported++;
    }
    // Exactly two result lines must match; a missing or extra network result fails here.
    assertEquals(2, reported);
    // Each batch ran its three pings; a ping waits 5 ms for its answer, so a slow one counts as lost.
    assertTrue(pings.vpnSettings.enabled && pings.vpnSettings.count > 0);
    assertTrue(pings.wifiSettings.enabled && pings.wifiSettings.count > 0);
    // The first factor matches the batch count of 3 set in setUp.
    assertEquals(3 * 4, pings.vpnSettings.payload.size());
  }

  /** The STUN ping results the test logged to Clearcut, or null before they are. */
  private NetworkSettings loggedPings() throws Exception {
    // listFiles returns null when the clearcut directory does not exist yet, which is read as no
    // logs.
    File[] logs = new File(context.getFilesDir(), "clearcut").listFiles();
    for (File log : logs == null ? new File[0] : logs) {
      for (String line : Files.readAllLines(log.toPath())) {
        // Each log line's second space-separated field is a Base64 LogEventProto.
        byte[] bytes = Base64.decode(line.split(" ")[1], Base64.NO_WRAP);
        LogEventProto logged = (LogEventProto) ProtoMessage.parseFrom(LogEventProto.DEFAULT_INSTANCE, bytes);
        try {
          // Payloads that are not this event type throw InvalidProtocolException and are skipped;
          // parsed events without vpnSettings are skipped too, and the first one that has them is
          // returned.
          VpnSuspendConnection event = (VpnSuspendConnection)
              ProtoMessage.parseFrom(VpnSuspendConnection.DEFAULT_INSTANCE, logged.payload.toByteArray());
          if (event.networkSettings != null && event.networkSettings.vpnSettings != null) {
            return event.networkSettings;
          }
        } catch (InvalidProtocolException e) {
          // Another kind of event.
        }
      }
    }
    return null;
  }
}
