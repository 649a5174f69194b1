/*
 * Checks how scores of the connected open network drive the VPN consent flow. A score above 50 for
 * a network not yet consented posts notification 3, whose second action consents and starts
 * GcsChellVpnService and whose first forgets the network; a network already consented starts the
 * VPN with no notification. setUp opts in on CafeWifi and tells VpnServiceStartingReceiver the
 * network is available. Scores arrive as NETWORK_SCORES_REFRESHED broadcasts, and every send idles
 * the main looper so receivers finish before the asserts.
 */
package com.google.android.apps.gcs.chell.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkKey;
import android.net.RssiCurve;
import android.net.ScoredNetwork;
import android.net.WifiKey;
import android.os.Looper;
import com.google.android.apps.gcs.chell.activity.ManageNetworkActivity;
import com.google.android.apps.gcs.chell.service.vpn.GcsChellVpnService;
import com.google.android.apps.gcs.receiver.OnboardingNotificationTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import unnamed.Prefs;
import unnamed.WifiHelper;

/** Scores of the connected open network reach evaluation, notification 3 asks for consent. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConsentTest {
  private static final String SSID = "\"CafeWifi\"";

  private Context context;
  private NotificationManager notifications;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    notifications = context.getSystemService(NotificationManager.class);
    OnboardingNotificationTest.optedInOnCafeWifi(context);
    networkAvailable();
  }

  /** The platform tells the app of the Wi-Fi network it connected last. */
  private void networkAvailable() {
    // Sent explicitly to VpnServiceStartingReceiver, carrying the last network the connectivity
    // shadow lists; the first test calls it again after connectWifi so that the new network is the
    // one reported.
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    send(new Intent("com.google.android.apps.gcs.chell.receiver.NETWORK_AVAILABLE")
        .setClass(context, VpnServiceStartingReceiver.class)
        .putExtra("android.net.extra.NETWORK", connectivity.getAllNetworks()[connectivity.getAllNetworks().length - 1]));
  }

  /**
   * Idling the main looper makes the broadcast's receivers run before send returns.
   */
  private void send(Intent intent) {
    context.sendBroadcast(intent);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void sendScore(int score) {
    sendScore(SSID, score);
  }

  private void sendScore(String ssid, int score) {
    // The curve starts at -128 dBm with one bucket 256 wide, so any RSSI from -128 to 127 maps to
    // the single byte score; the cast keeps 0 to 127 as given and would make larger scores
    // negative.
    ScoredNetwork scored = new ScoredNetwork(
        new NetworkKey(new WifiKey(ssid, "02:00:00:00:00:01")), new RssiCurve(-128, 256, new byte[] {(byte) score}));
    // Addressed to this package only, with the scores in the scored_networks extra.
    send(new Intent("com.google.android.apps.gcs.NETWORK_SCORES_REFRESHED")
        .setPackage(context.getPackageName())
        .putExtra("scored_networks", new ScoredNetwork[] {scored}));
  }

  @Test
  public void scoreAboveThresholdPostsNotification3WhoseRejectForgetsAndConsentStartsTheVpn() {
    // Precondition: the opt-in helper saved CafeWifi, the network the scores name.
    assertEquals(SSID, Prefs.savedSsid.get());
    sendScore(80);

    Notification notification = shadowOf(notifications).getNotification(3);
    assertNotNull(notification);
    Intent manage = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(ManageNetworkActivity.class.getName(), manage.getComponent().getClassName());
    // Action 0 forgets the network and action 1 consents, as the sends below show.
    assertEquals(2, notification.actions.length);

    send(shadowOf(notification.actions[1].actionIntent).getSavedIntent());
    // Consenting cancels notification 3, marks the SSID saved and starts the VPN for it.
    assertNull(shadowOf(notifications).getNotification(3));
    assertTrue(WifiHelper.isSavedNetwork(SSID));
    Intent started = OnboardingNotificationTest.nextStartedVpn(context);
    assertEquals(GcsChellVpnService.class.getName(), started.getComponent().getClassName());
    assertEquals(SSID, started.getStringExtra("TARGET_SSID"));

    send(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
    assertFalse(WifiHelper.isSavedNetwork(SSID));

    // A second open network scored: its notification acts on it, not on the first one.
    OnboardingNotificationTest.connectWifi(context, "AirportFree");
    networkAvailable();
    sendScore("\"AirportFree\"", 80);
    notification = shadowOf(notifications).getNotification(3);
    // The content intent names the newly scored network in its ssid extra.
    assertEquals("\"AirportFree\"", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("ssid"));
    send(shadowOf(notification.actions[1].actionIntent).getSavedIntent());
    assertTrue(WifiHelper.isSavedNetwork("\"AirportFree\""));
  }

  @Test
  public void aSavedNetworkStartsTheVpnWithoutAskingButAScoreAtTheThresholdDoesNothing() {
    WifiHelper.markNetworkConsented(SSID);
    // 50 is the threshold itself and starts nothing, even for a consented network; 51 exceeds it.
    sendScore(50);
    assertNull(OnboardingNotificationTest.nextStartedVpn(context));
    sendScore(51);
    // Already consented, so the VPN starts without notification 3.
    assertNull(shadowOf(notifications).getNotification(3));
    assertNotNull(OnboardingNotificationTest.nextStartedVpn(context));
  }

  @Test
  public void manageNetworkForgetButtonForgetsTheNetwork() {
    WifiHelper.markNetworkConsented(SSID);
    ManageNetworkActivity activity = Robolectric.buildActivity(ManageNetworkActivity.class,
        new Intent(context, ManageNetworkActivity.class).putExtra("ssid", SSID)).setup().get();
    // ManageNetworkActivity shows its dialog during setup; its negative button forgets the network
    // and finishes the activity.
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(WifiHelper.isSavedNetwork(SSID));
    assertTrue(activity.isFinishing());
  }
}
