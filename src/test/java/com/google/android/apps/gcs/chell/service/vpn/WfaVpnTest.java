/*
 * Tests the Wi-Fi Assistant VPN under Robolectric: startWfa requests the service, the test builds
 * it from the started intent and idles its state machine's looper, then checks the established
 * interface, the welcome notification, the avoided-networks set and the help activity. setUp opts
 * the user in on the café Wi-Fi through a shared helper and clears the last established interface.
 * The captive-portal tests mark the connected network as behind a portal before starting, and read
 * the avoided networks straight from the chell shared preferences.
 */
package com.google.android.apps.gcs.chell.service.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.google.android.apps.gcs.chell.activity.WarmWelcomeHelpActivity;
import com.google.android.apps.gcs.chell.receiver.WarmWelcomeDismissedReceiver;
import com.google.android.apps.gcs.receiver.OnboardingNotificationTest;
import com.google.android.apps.gcs.testing.VpnBuilderShadow;
import java.util.Collections;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.ChellPrefs;
import unnamed.Flags;
import unnamed.NetworkUtil;
import unnamed.Prefs;

/** The Wi-Fi Assistant VPN comes up on the consented Wi-Fi, welcomes the user and ends with the Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnBuilderShadow.class)
public class WfaVpnTest {
  /**
   * Quoted the way the platform reports SSIDs; avoided entries are expected to start with this
   * quoted form and "|".
   */
  private static final String SSID = "\"CafeWifi\"";

  private Context context;
  private NotificationManager notifications;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    notifications = context.getSystemService(NotificationManager.class);
    OnboardingNotificationTest.optedInOnCafeWifi(context);
    VpnBuilderShadow.lastEstablished = null;
  }

  @Test
  public void startWfaBringsTheVpnUpWithWarmWelcomeAndTheLostWifiTakesItDown() {
    // The intent that startWfa started is then taken from the started-service queue.
    assertTrue(GcsChellVpnService.startWfa(context, SSID));
    Intent start = OnboardingNotificationTest.nextStartedVpn(context);
    ServiceController<GcsChellVpnService> controller =
        Robolectric.buildService(GcsChellVpnService.class, start).create().startCommand(0, 1);
    GcsChellVpnService service = controller.get();
    // The state machine runs on its own looper, so nothing happens until it is idled.
    shadowOf(service.stateMachine.getLooper()).idle();

    assertNotNull(VpnBuilderShadow.lastEstablished);
    assertTrue((boolean) ChellPrefs.gcsVpnStarted.get());
    // The welcome is looked up by its notification id here, and the same id is checked for
    // cancellation later.
    Notification welcome = shadowOf(notifications).getNotification(2);
    assertNotNull(welcome);
    assertEquals(WarmWelcomeHelpActivity.class.getName(),
        shadowOf(welcome.contentIntent).getSavedIntent().getComponent().getClassName());
    Intent dismissed = shadowOf(welcome.deleteIntent).getSavedIntent();
    assertEquals(WarmWelcomeDismissedReceiver.class.getName(), dismissed.getComponent().getClassName());
    // Sending the delete intent stands in for the user swiping the welcome away; its receiver runs
    // once the main looper is idled.
    context.sendBroadcast(dismissed);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue((boolean) Prefs.warmWelcomeSeen.get());

    // Another SSID in the connection info and a network-state broadcast signal the Wi-Fi loss;
    // both loopers are idled because the receiver and the state machine run on different ones.
    WifiManager wifi = context.getSystemService(WifiManager.class);
    WifiInfo other = ShadowWifiInfo.newInstance();
    shadowOf(other).setSSID("OtherWifi");
    shadowOf(wifi).setConnectionInfo(other);
    context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(service.stateMachine.getLooper()).idle();
    assertNull(shadowOf(notifications).getNotification(2));
    assertTrue(shadowOf(service).isStoppedBySelf());

    // gcsVpnStarted is checked as false only after destroy.
    controller.destroy();
    assertFalse((boolean) ChellPrefs.gcsVpnStarted.get());
  }

  @Test
  public void aCaptivePortalIsReportedToTheScorerAndGetsNoVpn() {
    behindACaptivePortal(SSID);
    GcsChellVpnService service = startWfaOn(SSID);

    assertNull(VpnBuilderShadow.lastEstablished);
    Set<String> avoided = avoidedNetworks();
    assertEquals(1, avoided.size());
    // The entry is passed as the message so a failure shows it.
    assertTrue(avoided.iterator().next(), avoided.iterator().next().startsWith(SSID + "|"));
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  @Test
  public void aCaptivePortalWhoseNameHoldsTheSeparatorIsReportedAgainUnderOneEntry() {
    // The SSID holds the "|" that separates an entry's SSID from the rest; two reports must still
    // leave one entry.
    String ssid = "\"Cafe|Wifi\"";
    OnboardingNotificationTest.connectWifi(context, "Cafe|Wifi");
    behindACaptivePortal(ssid);

    for (int i = 0; i < 2; i++) {
      assertTrue(shadowOf(startWfaOn(ssid)).isStoppedBySelf());
    }
    Set<String> avoided = avoidedNetworks();
    assertEquals(1, avoided.size());
    assertTrue(avoided.iterator().next(), avoided.iterator().next().startsWith(ssid + "|"));
  }

  /** Scores the connected Wi-Fi as the SSID and puts it behind a captive portal. */
  private void behindACaptivePortal(String ssid) {
    // savedSsid is set so the network is scored under this name.
    Prefs.savedSsid.set(ssid);
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    Network network = NetworkUtil.getConnectedNetwork(context);
    // The connected network's capabilities are changed and set again, so the service sees a
    // captive portal on it.
    NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
  }

  /** Starts the Wi-Fi Assistant VPN on the SSID and lets its state machine run. */
  private GcsChellVpnService startWfaOn(String ssid) {
    assertTrue(GcsChellVpnService.startWfa(context, ssid));
    GcsChellVpnService service = Robolectric.buildService(GcsChellVpnService.class,
        OnboardingNotificationTest.nextStartedVpn(context)).create().startCommand(0, 1).get();
    shadowOf(service.stateMachine.getLooper()).idle();
    return service;
  }

  private Set<String> avoidedNetworks() {
    // Read directly from the chell preferences; an absent set reads as empty.
    return context.getSharedPreferences("chell", Context.MODE_PRIVATE)
        .getStringSet("avoided_networks", Collections.emptySet());
  }

  @Test
  public void warmWelcomeHelpOpensTheHelpPageAndMarksItSeen() {
    // A browser is registered for the help URL so the activity's view intent resolves.
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse((String) Flags.helpUrl.get()));
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "org.example.browser";
    browser.activityInfo.name = "Browser";
    shadowOf(context.getPackageManager()).addResolveInfoForIntent(view, browser);

    // setup runs the activity through create, start and resume; it then has opened the help page,
    // set RESULT_OK and started finishing.
    Activity activity = Robolectric.buildActivity(WarmWelcomeHelpActivity.class).setup().get();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(view.getData(), opened.getData());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
    assertTrue((boolean) Prefs.warmWelcomeSeen.get());
  }
}
