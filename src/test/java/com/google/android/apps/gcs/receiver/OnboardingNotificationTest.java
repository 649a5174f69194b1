/*
 * Tests the onboarding notification the app posts when told an eligible Wi-Fi network is
 * available, and provides static fixtures that other tests reuse for an account, a connected Wi-Fi
 * network and an opted-in state. Every test starts with a Google account chosen for the app and
 * the device on "CafeWifi". Broadcasts go to this package with an ssid extra, and the main looper
 * is idled so receivers run before assertions. The extra must match the connected SSID in its
 * quoted form. The notification's delete and action intents are replayed as broadcasts to act out
 * a swipe and a No.
 */
package com.google.android.apps.gcs.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.apps.gcs.chell.service.vpn.GcsChellVpnService;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.google.android.apps.gcs.WifiAssistantOptInActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.AccountUtil;
import unnamed.ChellPrefs;
import unnamed.PrefStore;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.VpnConsentManager;

/** An eligible open Wi-Fi brings the onboarding notification 4; No and swipe use up the showings. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingNotificationTest {
  /**
   * Quoted, so it equals the connected SSID as reported;
   * anotherSsidThanTheConnectedOnePostsNothing sends the bare name and gets nothing.
   */
  private static final String SSID = "\"CafeWifi\"";
  /**
   * Prefix for the service actions; send appends a name such as ELIGIBLE_NETWORK_AVAILABLE.
   */
  private static final String ACTION = "com.google.android.apps.gcs.service.action.";

  private Context context;
  private NotificationManager notifications;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    notifications = context.getSystemService(NotificationManager.class);
    addAccount(context);
    connectWifi(context, "CafeWifi");
  }

  /** Points the app's preferences at this test's app, gives the device a Google account and chooses it for the app. */
  public static void addAccount(Context context) {
    PrefStore.appContext = context;
    Account account = new Account("user@example.com", "com.google");
    // The account must exist on the shadow AccountManager before it is chosen for the app.
    shadowOf(AccountManager.get(context)).addAccount(account);
    AccountUtil.setAccount(context, account);
  }

  /** The capabilities of a trusted, unmetered Wi-Fi network with internet access, not yet validated. */
  public static NetworkCapabilities internetWifiCapabilities() {
    // A fresh instance has no transports or capabilities. The loop adds exactly the six listed,
    // and any capability left out reads as absent.
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET,
        NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
        NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
        NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
      shadowOf(capabilities).addCapability(capability);
    }
    return capabilities;
  }

  /** Puts the device on a connected Wi-Fi network; the platform reports the SSID in quotes. */
  public static void connectWifi(Context context, String ssid) {
    WifiManager wifi = context.getSystemService(WifiManager.class);
    // Wi-Fi is enabled before the connection info is set, so the app sees an enabled and connected
    // adapter.
    wifi.setWifiEnabled(true);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID(ssid);
    shadowOf(info).setBSSID("02:00:00:00:00:01");
    // A fixed BSSID and a -50 dBm signal make the WifiInfo a complete, strong-signal connection.
    shadowOf(info).setRssi(-50);
    shadowOf(wifi).setConnectionInfo(info);
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    // The same Network handle gets the NetworkInfo and the capabilities, so lookups by network
    // agree with the active-network queries.
    Network network = ShadowNetwork.newInstance(100);
    NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    shadowOf(connectivity).addNetwork(network, networkInfo);
    // Only the Wi-Fi transport is set here, with no internet or trust capabilities;
    // internetWifiCapabilities builds the fuller set.
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
    shadowOf(connectivity).setDefaultNetworkActive(true);
    // Also set as the active network info, so getActiveNetworkInfo reports this connected Wi-Fi.
    shadowOf(connectivity).setActiveNetworkInfo(networkInfo);
  }

  private void send(String action) {
    // Package-scoped so only this app's receivers get it; the quoted SSID extra is what must match
    // the connected network.
    context.sendBroadcast(new Intent(ACTION + action).setPackage(context.getPackageName()).putExtra("ssid", SSID));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void eligibleNetworkPostsNotification4WhoseYesOpensOptInAndNoEndsOnboarding() {
    send("ELIGIBLE_NETWORK_AVAILABLE");

    // The notification is looked up by its id, 4; null here means nothing was posted.
    Notification notification = shadowOf(notifications).getNotification(4);
    assertNotNull(notification);
    assertEquals("Wi-Fi Assistant on CafeWifi", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    assertEquals(2, notification.actions.length);
    // contentIntent is the Yes path: its saved intent targets the opt-in activity and carries the
    // SSID through unchanged.
    Intent yes = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(WifiAssistantOptInActivity.class.getName(), yes.getComponent().getClassName());
    assertEquals(SSID, yes.getStringExtra("ssid"));

    // Replays a swipe the way the system would; one swipe uses up one showing, leaving 2.
    context.sendBroadcast(shadowOf(notification.deleteIntent).getSavedIntent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, (int) ChellPrefs.onboardingNotificationsLeft.get());

    // actions[0] is No. It sets the showings left to 0 whatever remained, and removes notification
    // 4 at once.
    context.sendBroadcast(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, (int) ChellPrefs.onboardingNotificationsLeft.get());
    assertNull(shadowOf(notifications).getNotification(4));

    // With no showings left, a further eligible-network broadcast posts nothing.
    send("ELIGIBLE_NETWORK_AVAILABLE");
    assertNull(shadowOf(notifications).getNotification(4));
  }

  @Test
  public void anotherSsidThanTheConnectedOnePostsNothing() {
    // Same network name but unquoted, so it does not equal the SSID the connection reports.
    context.sendBroadcast(new Intent(ACTION + "ELIGIBLE_NETWORK_AVAILABLE")
        .setPackage(context.getPackageName()).putExtra("ssid", "CafeWifi"));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(notifications).getNotification(4));
  }

  /** The next start of the WFA VPN service, past the starts and binds of background work that the app makes meanwhile. */
  public static Intent nextStartedVpn(Context context) {
    // Pops started-service intents in order and discards each one that is not the VPN service;
    // returns null once the queue is empty. The skipped intents are consumed, so a later call only
    // sees later starts.
    Intent intent;
    do {
      intent = shadowOf((android.app.Application) context.getApplicationContext()).getNextStartedService();
    } while (intent != null && !GcsChellVpnService.class.getName().equals(intent.getComponent().getClassName()));
    return intent;
  }

  /** A Google account and the connected open Wi-Fi "CafeWifi", with the Wi-Fi Assistant on and VPN consent given. */
  public static void optedInOnCafeWifi(Context context) {
    addAccount(context);
    connectWifi(context, "CafeWifi");
    WifiAssistantToggle.enable(context);
    // A null prepare result is how VpnService.prepare reports that consent is already given;
    // refresh then reads that state.
    ShadowVpnService.setPrepareResult(null);
    VpnConsentManager.refresh(context);
  }
}
