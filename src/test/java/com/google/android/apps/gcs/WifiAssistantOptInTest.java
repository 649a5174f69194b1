/*
 * Drives WifiAssistantOptInActivity for a quoted SSID through its disclaimer dialog and checks the
 * outcome of each button: the result code, whether the network is saved, whether the
 * WifiAssistantToggle component is enabled, the onboarding counter and any VPN start. Each test
 * begins connected to an open Wi-Fi network set up in the shadow Wi-Fi and connectivity services,
 * and @After clears static state that would otherwise carry into the next test. VPN consent is
 * controlled through the prepare result of ShadowVpnService and is settled before the opt-in is
 * saved.
 */
package com.google.android.apps.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.UserManager;
import com.google.android.apps.gcs.chell.service.vpn.GcsChellVpnService;
import com.google.android.apps.gcs.receiver.OnboardingNotificationTest;
import com.google.android.apps.gcs.receiver.WifiAssistantToggle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.AccountUtil;
import unnamed.ChellPrefs;
import unnamed.PrefStore;
import unnamed.VpnConsentManager;
import unnamed.WifiHelper;

/** The Wi-Fi Assistant opt-in screen and its disclaimer dialog. */
@RunWith(RobolectricTestRunner.class)
public class WifiAssistantOptInTest {
  /**
   * Quoted because the platform reports SSIDs in quotes; setUp gives the connection info the bare
   * name.
   */
  private static final String SSID = "\"CafeWifi\"";
  private Application app;

  @Before
  public void connectToOpenWifi() {
    app = RuntimeEnvironment.getApplication();
    // A fresh process: the stores set up by the first test's application would outlive it.
    PrefStore.appContext = app;
    WifiHelper.refresh(app);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID("CafeWifi");
    shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A connected network of type Wi-Fi with the Wi-Fi transport, so code that looks for the
    // active Wi-Fi network finds this one.
    Network network = ShadowNetwork.newInstance(101);
    NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    shadowOf(cm).addNetwork(network, networkInfo);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    shadowOf(cm).setNetworkCapabilities(network, caps);
  }

  @After
  public void resetStaticState() {
    ShadowVpnService.reset(); // Robolectric does not reset it between tests
    // Clears the account that addAccount selected, so a test that adds none does not see it.
    AccountUtil.setAccount(app, null);
  }

  @Test
  public void acceptRecordsConsentAndOptInReturnsOkAndStartsTheWfaVpn() {
    // Starting at 3 makes the decrement on accept visible as 2.
    ChellPrefs.onboardingNotificationsLeft.set(3);
    // A null prepare result means the system needs no VPN consent dialog, so accept goes straight
    // to saving.
    ShadowVpnService.setPrepareResult(null);
    VpnConsentManager.refresh(app); // cached for the process
    addAccount();
    ActivityController<WifiAssistantOptInActivity> controller = launch();
    clickDisclaimer(controller.get(), AlertDialog.BUTTON_POSITIVE);

    Activity activity = controller.get();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(WifiHelper.isSavedNetwork(SSID));
    assertTrue(WifiAssistantToggle.isComponentEnabled(app));
    assertEquals(true, ChellPrefs.wifiAssistantEnabled.get());
    assertEquals(2, ChellPrefs.onboardingNotificationsLeft.get());
    // The started VPN intent carries the SSID the activity was launched with.
    Intent started = OnboardingNotificationTest.nextStartedVpn(app);
    assertNotNull(started);
    assertEquals(SSID, started.getStringExtra("TARGET_SSID"));
  }

  @Test
  public void withoutAConnectedWifiAcceptOptsInButStartsNoVpn() {
    ShadowVpnService.setPrepareResult(null);
    VpnConsentManager.refresh(app); // cached for the process
    addAccount();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Removes the last network the connectivity shadow lists, which the assertions below rely on
    // being the connected Wi-Fi: opt-in still succeeds but no VPN starts.
    shadowOf(cm).removeNetwork(cm.getAllNetworks()[cm.getAllNetworks().length - 1]);
    ActivityController<WifiAssistantOptInActivity> controller = launch();
    clickDisclaimer(controller.get(), AlertDialog.BUTTON_POSITIVE);

    assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    assertTrue(WifiAssistantToggle.isComponentEnabled(app));
    assertNull(OnboardingNotificationTest.nextStartedVpn(app));
  }

  @Test
  public void withoutVpnConsentAcceptAsksTheSystemFirst() {
    Intent consent = new Intent("com.android.vpndialogs.ConfirmDialog");
    // A non-null prepare result is the consent intent the activity must launch before it may opt
    // in.
    ShadowVpnService.setPrepareResult(consent);
    ActivityController<WifiAssistantOptInActivity> controller = launch();
    clickDisclaimer(controller.get(), AlertDialog.BUTTON_POSITIVE);

    Activity activity = controller.get();
    // While consent is pending the activity stays open and nothing is saved.
    assertFalse(activity.isFinishing());
    assertEquals(consent.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
    assertFalse(WifiHelper.isSavedNetwork(SSID));

    // Delivering RESULT_OK for the consent request completes the same opt-in that a null prepare
    // result gives at once.
    shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(WifiHelper.isSavedNetwork(SSID));
    assertTrue(WifiAssistantToggle.isComponentEnabled(app));
  }

  @Test
  public void dismissEndsOnboardingAndCancels() {
    // Dismissing drops the counter from 3 to 0 instead of decrementing it.
    ChellPrefs.onboardingNotificationsLeft.set(3);
    ActivityController<WifiAssistantOptInActivity> controller = launch();
    clickDisclaimer(controller.get(), AlertDialog.BUTTON_NEGATIVE);

    assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    assertEquals(0, ChellPrefs.onboardingNotificationsLeft.get());
    assertFalse(WifiHelper.isSavedNetwork(SSID));
    assertFalse(WifiAssistantToggle.isComponentEnabled(app));
  }

  @Test
  public void aSecondaryUserGetsNoDisclaimer() {
    // A user that is not the system user is finished at once with RESULT_CANCELED, before the
    // disclaimer fragment is ever added.
    shadowOf((UserManager) app.getSystemService(Context.USER_SERVICE)).setIsSystemUser(false);
    ActivityController<WifiAssistantOptInActivity> controller = launch();

    assertTrue(controller.get().isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    assertNull(controller.get().getFragmentManager().findFragmentByTag("WfaDisclaimerFgmt"));
  }

  private void addAccount() {
    Account account = new Account("user@example.com", "com.google");
    shadowOf(AccountManager.get(app)).addAccount(account);
    // The account is added to the shadow account manager and also selected through AccountUtil;
    // resetStaticState clears the selection.
    AccountUtil.setAccount(app, account);
  }

  private ActivityController<WifiAssistantOptInActivity> launch() {
    ActivityController<WifiAssistantOptInActivity> controller = Robolectric.buildActivity(
        WifiAssistantOptInActivity.class, WifiAssistantOptInActivity.createIntent(app, SSID)).setup();
    // setup() runs create, start and resume; idling the main looper then runs posted work such as
    // showing the disclaimer fragment, which clickDisclaimer looks up by tag.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  private static void clickDisclaimer(Activity activity, int button) {
    DialogFragment fragment =
        (DialogFragment) activity.getFragmentManager().findFragmentByTag("WfaDisclaimerFgmt");
    AlertDialog dialog = (AlertDialog) fragment.getDialog();
    assertTrue(dialog.isShowing());
    // Clicks the real dialog button, then idles so that work the click posts to the main looper
    // finishes before the caller asserts.
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
