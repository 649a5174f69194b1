/*
 * Runs BridgeVpnService's network quality test against local servers: a gateway carrying the
 * quality API that lasts the whole class, and a new HTTP download server for every test. setUp
 * sets up an account and an encrypted user ID, points the flags at the local servers, builds the
 * service and brings its tunnel up on a Wi-Fi network, keeping the Measurement that tunnelUp
 * returns. Each test sets the download URL, posts the quality-test message to the service's
 * handler, then pumps the loopers and the clock until the measurement or the API shows the result.
 */
package com.google.android.apps.gcs.chell.service.vpn;

import static com.google.android.libraries.vpn.gcs.core.grpc.SyntheticConnectivityTest.addNetwork;
import static com.google.android.libraries.vpn.gcs.core.grpc.SyntheticConnectivityTest.setFlag;
import static com.google.android.libraries.vpn.gcs.core.grpc.SyntheticConnectivityTest.stopVpn;
import static com.google.android.libraries.vpn.gcs.core.grpc.SyntheticConnectivityTest.tunnelUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import com.sun.net.httpserver.HttpServer;
import host.gateway.GatewayServer;
import host.gateway.OrionApi;
import host.keystore.AndroidKeyStoreProvider;
import host.probe.ProbeServers;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.crypto.SecretKey;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import unnamed.AccountUtil;
import unnamed.ClearcutTracker;
import unnamed.EncryptedValue;
import unnamed.GcsPrefs;
import unnamed.KeystoreManager;
import unnamed.Measurement;
import unnamed.PrefStore;
import unnamed.ReportProto;

/**
 * The Bridge VPN service's network quality test on a carrier Wi-Fi network: the download from the probe
 * stand-in gives throughput and latency, which are reported to the network quality API (createMeasurement).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkIoShadow.class)
public class NetworkQualityTest {
  /** One API server for the class: the client reads its address once, when it is first used. */
  private static GatewayServer gateway;
  /**
   * Shares the class's gateway; its measurements are cleared before each test so each one sees
   * only its own reports.
   */
  private static OrionApi orion;

  private Context context;
  private HttpServer download;
  private ServiceController<BridgeVpnService> vpn;
  private Network wifi;
  private Measurement measurement;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    PrefStore.appContext = context;
    // Clearing the cached tracker has it made again with this test's application.
    ReflectionHelpers.setStaticField(ClearcutTracker.class, "cachedInstance", null);
    Account account = new Account("user@example.com", "com.google");
    shadowOf(AccountManager.get(context)).addAccount(account);
    AccountUtil.setAccount(context, account);
    // Started once and kept for the class; stopGateway ends it.
    if (gateway == null) {
      gateway = GatewayServer.start();
      orion = OrionApi.install(gateway);
    }
    orion.measurements.clear();
    // A body of 150 × 1024 = 153,600 bytes for the download to read, enough to give a throughput.
    download = ProbeServers.startHttp(new byte[150 * 1024]);
    setFlag(context, "GcsCoreLib__network_quality_api_target", gateway.authority());
    setFlag(context, "GcsCoreLib__enable_network_quality_test", true);
    // A 200 ms read timeout keeps a stalled read short; runQualityTest moves the clock forward so
    // the timeout can expire.
    setFlag(context, "GcsCoreLib__network_quality_test_read_timeout_millis", 200);
    setFlag(context, "Sunspot__orion_quality_estimator", true);
    // The carrier Wi-Fi's provisioning left the user's ID encrypted under the app's key.
    AndroidKeyStoreProvider.install();
    // A new key in the keystore provider just installed; ciphertext and IV are stored apart, and
    // the report is expected to carry the decrypted text.
    SecretKey key = KeystoreManager.createKeystoreKey();
    EncryptedValue id = KeystoreManager.encrypt(key, "hashed-user-id");
    GcsPrefs.encodedEncryptedHashedOrionId.put(id.ciphertext);
    GcsPrefs.encodedOrionEncryptionIv.put(id.iv);
    vpn = Robolectric.buildService(BridgeVpnService.class).create();
    wifi = addNetwork(context, 101, NetworkCapabilities.TRANSPORT_WIFI);
    // The returned Measurement is where the tests read latencySignal and consecutiveTestFailures.
    measurement = tunnelUp(context, vpn.get(), wifi, true);
  }

  @After
  public void tearDown() throws Exception {
    stopVpn(vpn);
    download.stop(0);
    // Both prefs are removed so a later test does not find an ID encrypted under this test's key.
    GcsPrefs.encodedEncryptedHashedOrionId.remove();
    GcsPrefs.encodedOrionEncryptionIv.remove();
    AccountUtil.setAccount(context, null);
  }

  @AfterClass
  public static void stopGateway() {
    if (gateway != null) {
      gateway.stop();
      gateway = null;
    }
  }

  @Test
  public void aQualityTestReportsTheMeasuredThroughputToTheApi() throws Exception {
    runQualityTest("/kb150.jpg", () -> !orion.measurements.isEmpty());
    assertTrue(measurement.latencySignal.getDownlinkBandwidthKbps() > 0);
    ReportProto created = orion.measurements.get(0);
    assertEquals("hashed-user-id", created.result.userMeasurement.userId);
    // Kbps times 1000 is the bps the report carries, e.g. 1,200 kbps is reported as 1,200,000 bps.
    assertEquals(measurement.latencySignal.getDownlinkBandwidthKbps() * 1000, created.result.throughput.bandwidthBps);
    // A delta of 0 asks for the exact latency.
    assertEquals(measurement.latencySignal.getLatencyMillis(), created.result.throughput.latencyMs, 0);
  }

  @Test
  public void aDownloadWithNoBodyCountsAsAFailedTestAndReportsNothing() throws Exception {
    // A body-less response makes the test fail: one failure counted, no latency signal set.
    runQualityTest("/generate_204", () -> measurement.consecutiveTestFailures > 0);
    assertEquals(1, measurement.consecutiveTestFailures);
    assertNull(measurement.latencySignal);
    assertTrue(orion.measurements.isEmpty());
  }

  /** Asks the VPN service to estimate the Wi-Fi's quality (ESTIMATE_NETWORK_QUALITY) until the condition holds. */
  private void runQualityTest(String path, BooleanSupplier done) throws Exception {
    setFlag(context, "GcsCoreLib__network_quality_test_download_url",
        "http://127.0.0.1:" + download.getAddress().getPort() + path);
    vpn.get().messageHandler.obtainMessage(33, wifi).sendToTarget();
    // Up to 500 passes of about 20 ms make the 10 s of the assertion message.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      shadowOf(vpn.get().messageHandler.getLooper()).idle();
      Thread.sleep(20);
      // Robolectric's clock stands still unless moved; the download's read deadline needs it to run.
      ShadowSystemClock.advanceBy(Duration.ofMillis(20));
    }
    assertTrue("no result in 10 s", done.getAsBoolean());
  }
}
