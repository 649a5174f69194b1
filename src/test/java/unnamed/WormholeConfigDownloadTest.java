package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ipsec.ike.IkeKeyIdIdentification;
import android.net.ipsec.ike.IkeSessionParams;
import android.net.vcn.VcnConfig;
import android.net.vcn.VcnManager;
import android.os.ParcelUuid;
import android.telephony.TelephonyManager;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import com.google.android.apps.gcs.testing.SslSocketFactoryShadow;
import com.google.android.gms.phenotype.PhenotypeServer;
import host.gateway.GatewayServer;
import host.gateway.WormholeApi;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * Wormhole: a config install request (as VcnController makes it) enqueues the config download work
 * and ConfigInstallWorker runs it: no account fails for good; with an account it gets a token and
 * asks the discovery server, and a server that cannot be reached gives a retry. The gateway's
 * answer (server info, blind-signed token, IKE provisioning) becomes the VCN config of the
 * subscription group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NetworkIoShadow.class, SslSocketFactoryShadow.class})
public class WormholeConfigDownloadTest {
  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // Robolectric makes its default networks when the previous test ends, with that test's shadows:
    // make them again so that they are reached through NetworkIoShadow.
    ShadowConnectivityManager.reset();
    BackgroundWorkManager.setAutoRun(false);
  }

  @After
  public void tearDown() {
    BackgroundWorkManager.getInstance(context).cancelAllWork();
    BackgroundWorkManager.setAutoRun(true);
  }

  /** Asks for a config install and runs the work off the main thread, as WorkManager does. */
  private Scheduler runDownload() throws Exception {
    new ConfigInstallWorker().enqueue(1);
    ExecutorService worker = Executors.newSingleThreadExecutor();
    try {
      worker.submit(() -> BackgroundWorkManager.runEnqueuedWork(context)).get(60, TimeUnit.SECONDS);
    } finally {
      worker.shutdown();
    }
    return lastRun("cgalvgcGcsLib_WormholeConfigDownloadWorkItem").result;
  }

  private BackgroundWorkManager.Run lastRun(String uniqueName) {
    BackgroundWorkManager.Run last = null;
    for (BackgroundWorkManager.Run run : BackgroundWorkManager.getInstance(context).getRuns()) {
      if (uniqueName.equals(run.uniqueName)) {
        last = run;
      }
    }
    return last;
  }

  @Test
  public void withoutAnAccountOrAnAllowedCountryTheDownloadFailsOtherwiseTheServerIsAsked() throws Exception {
    AccountUtil.setAccount(context, null);
    assertEquals(Scheduler.failure(), runDownload());

    Account account = new Account("wormhole.user@example.com", "com.google");
    shadowOf(AccountManager.get(context)).addAccount(account);
    AccountUtil.setAccount(context, account);
    // The discovery server is a port of 127.0.0.1 where nothing listens: the connection is refused.
    int port;
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      port = socket.getLocalPort();
    }
    String lib = "com.google.android.libraries.vpn.gcs.core";
    PhenotypeServer.setFlag(context, lib, "Simon__discovery_uri", "bridge://127.0.0.1:" + port + "#discovery");
    new PhenotypeChecker(null, lib, "phenotype_prefs", context).isEligible("");
    // No country known: Wormhole is unsupported here, the download fails and the VCN is stopped.
    assertEquals(Scheduler.failure(), runDownload());

    TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
    shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
    shadowOf(telephony).setNetworkCountryIso("us");
    assertEquals(Scheduler.retry(), runDownload());
  }

  @Test
  public void aDownloadedConfigIsInstalledForTheSubscriptionGroupWithTheGatewaysIkeSettings() throws Exception {
    GatewayServer gateway = GatewayServer.start();
    WormholeApi api = WormholeApi.install(gateway);
    try {
      Account account = new Account("wormhole.user@example.com", "com.google");
      shadowOf(AccountManager.get(context)).addAccount(account);
      AccountUtil.setAccount(context, account);
      String lib = "com.google.android.libraries.vpn.gcs.core";
      PhenotypeServer.setFlag(context, lib, "Simon__discovery_uri", "bridge://" + gateway.authority() + "#discovery");
      new PhenotypeChecker(null, lib, "phenotype_prefs", context).isEligible("");
      TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
      shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
      shadowOf(telephony).setNetworkCountryIso("us");
      ParcelUuid group = ParcelUuid.fromString("6a1f3c9e-0000-4000-8000-000000000001");
      GcsPrefs.wormholeSubGroup.set(group.toString());
      GcsPrefs.isWormholeEnabled.set(true);

      assertEquals(Scheduler.success(), runDownload());
      CountDownLatch done = new CountDownLatch(1);
      VnmManagerHolder.instance.vnmClient.execute(done::countDown);
      done.await(10, TimeUnit.SECONDS);

      VcnManager vcnManager = context.getSystemService(VcnManager.class);
      assertEquals(List.of(group), vcnManager.getConfiguredSubscriptionGroups());
      assertTrue(VcnController.isVcnConfigured(context));
      assertEquals(1, api.provisioned.size());
      // The IKE settings: the gateway's server and client identity, the proposals from the flags.
      VcnConfig config = VnmManagerHolder.instance.vnmClient.vcnContext().vcnConfig.get().vcnConfig;
      IkeSessionParams ike = config.getGatewayConnectionConfigs().iterator().next()
          .getTunnelConnectionParams().getIkeSessionParams();
      assertEquals("localhost", ike.getServerHostname());
      assertEquals(api.provisioned.get(0),
          HexFormat.of().formatHex(((IkeKeyIdIdentification) ike.getLocalIdentification()).keyId));
      assertEquals(ExtraFlags.IKE_ENCRYPTION_ALGORITHM.get(),
          ike.getIkeSaProposals().get(0).getEncryptionAlgorithms().get(0).first);
      // The gateway's FCM topic is handed to the FCM subscribe work, which subscribes the app to it.
      BackgroundWorkManager.Run subscribe = lastRun("cgalvgcGcsLib_WormholeFcmSubscribeWorkItem");
      assertEquals(Scheduler.success(), subscribe.result);
      assertEquals("wormhole-" + api.provisioned.get(0), subscribe.input.getString("FCM_TOPIC"));
      assertEquals(Set.of("wormhole-" + api.provisioned.get(0)),
          context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
              .getStringSet("topics", Set.of()));
    } finally {
      api.stop();
      gateway.stop();
    }
  }
}
