/*
 * updateVpnState enables this receiver component only when the feature is available or onboarding
 * is eligible, and the VPN is not yet enabled. onReceive passes network-available and network-lost
 * broadcasts to WifiHelper and hands any other action to UserUtil.handleUnknown.
 */
package com.google.android.apps.gcs.chell.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.os.Parcelable;

import com.google.android.apps.gcs.receiver.OnboardingReceiver;

import unnamed.ChellConfig;
import unnamed.ComponentToggle;
import unnamed.LogDelegate;
import unnamed.Availability;
import unnamed.ProcessUtil;
import unnamed.UserUtil;
import unnamed.VpnUtil;
import unnamed.WifiHelper;
import unnamed.NetworkUtil;

/** Handles network changes and keeps this receiver's enabled state in sync. */
public class VpnServiceStartingReceiver extends BroadcastReceiver {
  /**
   * Example: feature disabled, onboarding eligible and VPN off gives enabled; if the VPN is
   * already on, the receiver is disabled either way.
   */
  public static void updateVpnState(Context appContext) {
    boolean isChellEnabled = NetworkUtil.isChellEnabled(appContext);
    boolean autoStart = false;
    boolean available = false;
    if (isChellEnabled) {
      // Config and process setup run only when the feature is enabled, before availability is
      // checked.
      ChellConfig.init();
      ProcessUtil.initialize(appContext);
      available = Availability.isAvailable(appContext);
    }
    if (available || OnboardingReceiver.isEligible(appContext)) {
      autoStart = !VpnUtil.isVpnEnabled(appContext);
    }
    ComponentToggle.setEnabled(appContext, VpnServiceStartingReceiver.class, autoStart);
  }

  @Override // BroadcastReceiver
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    LogDelegate.logDebug("Chell", "Received %s", action);
    if ("com.google.android.apps.gcs.chell.receiver.NETWORK_AVAILABLE".equals(action)) {
      Parcelable parcelable =
          intent.getParcelableExtra("android.net.extra.NETWORK");
      // The instanceof check also rejects a missing extra.
      if (parcelable instanceof Network) {
        WifiHelper.onNetworkAvailable(context, (Network) parcelable);
      }
    } else if ("com.google.android.apps.gcs.chell.receiver.NETWORK_LOST".equals(action)) {
      WifiHelper.onNetworkLost(context);
    } else {
      UserUtil.handleUnknown(context);
    }
  }
}
