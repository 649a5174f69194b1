package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.net.ipsec.ike.ChildSaProposal;
import android.net.ipsec.ike.IkeKeyIdIdentification;
import android.net.ipsec.ike.IkeSaProposal;
import android.net.ipsec.ike.IkeSessionParams;
import android.net.ipsec.ike.IkeTunnelConnectionParams;
import android.net.ipsec.ike.TunnelModeChildSessionParams;
import android.net.vcn.VcnConfig;
import android.net.vcn.VcnGatewayConnectionConfig;
import android.net.vcn.VcnManager;
import android.os.ParcelUuid;
import android.telephony.TelephonyManager;
import com.google.android.apps.gcs.testing.NetworkIoShadow;
import com.google.android.apps.gcs.testing.SslSocketFactoryShadow;
import com.google.android.gms.phenotype.PhenotypeServer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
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
 * asks the discovery server, and a server that cannot be reached gives a retry.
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
    BackgroundWorkManager.setAutoRun(true);
  }

  /** Asks for a config install and runs the work off the main thread, as WorkManager does. */
  private Scheduler runDownload() throws Exception {
    new ConfigInstallWorker().setInstallSource(1);
    ExecutorService worker = Executors.newSingleThreadExecutor();
    try {
      worker.submit(() -> BackgroundWorkManager.runEnqueuedWork(context)).get(60, TimeUnit.SECONDS);
    } finally {
      worker.shutdown();
    }
    Scheduler result = null;
    for (BackgroundWorkManager.Run run : BackgroundWorkManager.getInstance(context).getRuns()) {
      if ("cgalvgcGcsLib_WormholeConfigDownloadWorkItem".equals(run.uniqueName)) {
        result = run.result;
      }
    }
    return result;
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
  public void aDownloadedConfigIsInstalledForTheSubscriptionGroupWhenWormholeIsOn() throws Exception {
    ParcelUuid group = ParcelUuid.fromString("6a1f3c9e-0000-4000-8000-000000000001");
    GcsPrefs.wormholeSubGroup.set(group.toString());
    GcsPrefs.isWormholeEnabled.set(true);
    VcnConfigInfo config = new VcnConfigInfo(vcnConfig(), 20, "gateway.example");

    // Handed to the VNM as VcnConfigDownload hands its result over.
    VnmManagerHolder.withInstance(new ConfigConsumer(config, true));
    CountDownLatch done = new CountDownLatch(1);
    VnmManagerHolder.instance.vnmClient.execute(done::countDown);
    done.await(10, TimeUnit.SECONDS);

    VcnManager vcnManager = context.getSystemService(VcnManager.class);
    assertEquals(List.of(group), vcnManager.getConfiguredSubscriptionGroups());
    assertTrue(VcnController.isVcnConfigured(context));
    assertEquals("gateway.example", GcsPrefs.vcnConfigServerAddress.get());
  }

  private VcnConfig vcnConfig() {
    int encryption = (Integer) ExtraFlags.IKE_ENCRYPTION_ALGORITHM.get();
    int keyLength = (Integer) ExtraFlags.IKE_ENCRYPTION_KEY_LENGTH.get();
    IkeSessionParams ike = new IkeSessionParams.Builder()
        .setServerHostname("gateway.example")
        .setLocalIdentification(new IkeKeyIdIdentification(new byte[] {1}))
        .setRemoteIdentification(new IkeKeyIdIdentification(new byte[] {2}))
        .setAuthPsk(new byte[] {3})
        .addIkeSaProposal(new IkeSaProposal.Builder()
            .addEncryptionAlgorithm(encryption, keyLength)
            .addDhGroup((Integer) ExtraFlags.IKE_DH_GROUP.get())
            .addPseudorandomFunction((Integer) ExtraFlags.IKE_PRF.get())
            .build())
        .addIkeOption(IkeSessionParams.IKE_OPTION_MOBIKE)
        .build();
    TunnelModeChildSessionParams child = new TunnelModeChildSessionParams.Builder()
        .addChildSaProposal(new ChildSaProposal.Builder().addEncryptionAlgorithm(encryption, keyLength).build())
        .build();
    return new VcnConfig.Builder(context)
        .addGatewayConnectionConfig(
            new VcnGatewayConnectionConfig.Builder("gcs|INTERNET", new IkeTunnelConnectionParams(ike, child))
                .addExposedCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build())
        .build();
  }
}
