/*
 * Shows a disclaimer dialog and acts on its callbacks. On accept it obtains VPN permission, either
 * directly or through the system consent screen started with request code 1. It then records
 * opt-in (and consent for the SSID, if one was passed) and finishes with RESULT_OK. Dismissal or
 * cancellation finishes with RESULT_CANCELED. Non-system users are turned away in onCreate before
 * any UI is shown.
 */
package com.google.android.apps.gcs;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.gcs.chell.service.vpn.GcsChellVpnService;
import com.google.android.apps.gcs.receiver.OnboardingReceiver;

import unnamed.LogDelegate;
import unnamed.DisclaimerFragment;
import unnamed.Flags;
import unnamed.ChellLauncher;
import unnamed.ChellPrefs;
import unnamed.ChellLogger;
import unnamed.NetworkUtil;
import unnamed.OptInCallback;
import unnamed.SystemUserUtil;
import unnamed.VpnUtil;
import unnamed.WifiHelper;

/** Activity displaying the Wi-Fi Assistant opt-in disclaimer. */
public class WifiAssistantOptInActivity extends Activity implements OptInCallback {

  /**
   * A null or empty SSID is left out, so hasSsidExtra is false later and every SSID-specific step
   * is skipped.
   */
  public static Intent createIntent(Context context, String ssid) {
    Intent intent = new Intent(context, WifiAssistantOptInActivity.class);
    if (!TextUtils.isEmpty(ssid)) {
      intent.putExtra("ssid", ssid);
    }
    return intent;
  }

  /**
   * Common success path for both the direct and the system-consent routes: consent is marked only
   * for a non-empty SSID, while opt-in is always recorded.
   */
  private final void finishWithSsid() {
    String ssid = getIntent().getStringExtra("ssid");
    if (!TextUtils.isEmpty(ssid)) {
      WifiHelper.markNetworkConsented(ssid);
    }
    NetworkUtil.markOptedIn(this);
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Checks only that the extra is present; createIntent never stores an empty SSID.
   */
  private final boolean hasSsidExtra() {
    return getIntent().hasExtra("ssid");
  }

  @Override // OptInCallback
  public final void connectVpn() {
    boolean prepared = false;
    // When the flag is on, a cached preparation check can skip VpnService.prepare entirely.
    if ((Boolean) Flags.vpnCheck.get()) {
      VpnUtil.initialize();
      prepared = VpnUtil.isPrepared(this);
    }
    if (!prepared) {
      // prepare returns null when consent is already held; otherwise the system screen is shown
      // and onActivityResult finishes the work, so the SSID steps below do not run on that route.
      Intent intent = VpnService.prepare(this);
      if (intent != null) {
        startActivityForResult(intent, 1);
        return;
      }
    }
    VpnUtil.ensureInstance();
    if (!VpnUtil.hasActivateVpnOp(this)) {
      VpnUtil.initialize();
      VpnService.prepareAndAuthorize(this);
    }
    // finish() only schedules closing, so the steps below still run during this call.
    finishWithSsid();

    if (hasSsidExtra()) {
      // Each accept with an SSID lowers the remaining count by one, e.g. 3 becomes 2.
      int retries = (Integer) ChellPrefs.onboardingNotificationsLeft.get();
      ChellPrefs.onboardingNotificationsLeft.set(retries - 1);
      ChellLauncher.launch(this);

      // The SSID comes from the current connection, not from the intent extra.
      String ssid = WifiHelper.getWifiInfo(this, 51)
        .getSSID();

      // Launch connection if available
      if (NetworkUtil.getConnectedNetwork(this) == null) {
        ChellLogger.warn("No connected Wifi network found.");
        return;
      }

      GcsChellVpnService.startWfa(this, ssid);
    }
  }

  @Override // OptInCallback
  public final void onDismissed() {
    // Only dismissal tells OnboardingReceiver; onCancelled just closes.
    if (hasSsidExtra()) {
      OnboardingReceiver.dismissOnboarding(
          this, getIntent().getStringExtra("ssid"));
    }

    setResult(RESULT_CANCELED);
    finish();
  }

  @Override // OptInCallback
  public final void onCancelled() {
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override // Activity
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 matches the consent screen started in connectVpn.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        finishWithSsid();
      } else {
        setResult(RESULT_CANCELED);
        finish();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!SystemUserUtil.isCallerSystemUser(this)) {
      LogDelegate.logError("WFAOptInActivity", "Not available to secondary users");
      setResult(RESULT_CANCELED);
      finish();
      return;
    }

    String ssid = getIntent().getStringExtra("ssid");
    FragmentManager fragmentManager = getFragmentManager();
    DisclaimerFragment fragment = new DisclaimerFragment();
    // Arguments are attached only when an SSID exists, so the fragment may receive none.
    if (ssid != null) {
      Bundle args = new Bundle(1);
      args.putString("ssid", ssid);
      fragment.setArguments(args);
    }
    fragment.show(fragmentManager, "WfaDisclaimerFgmt");
  }
}
