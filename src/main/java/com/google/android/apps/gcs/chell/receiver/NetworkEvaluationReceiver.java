/*
 * Handles three broadcast actions about open saved Wi-Fi networks. SCORE_AVAILABLE acts only when
 * the saved-SSID preference, the broadcast SSID and the connected network all match, the network
 * is usable, and the score beats the threshold. It then either starts the VPN service for an
 * already saved network, posts a notification, or forwards to OnboardingReceiver. The
 * notification's accept and delete actions come back here as USER_CONSENTED_TO_NETWORK and
 * USER_REJECTED_NETWORK. Consent marks the network and starts the VPN service if still connected
 * to it; rejection removes the saved network. Both cancel the notification.
 */
package com.google.android.apps.gcs.chell.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.google.android.apps.gcs.chell.activity.ManageNetworkActivity;
import com.google.android.apps.gcs.chell.service.vpn.GcsChellVpnService;
import com.google.android.apps.gcs.receiver.OnboardingReceiver;

import unnamed.ChellLogger;
import unnamed.NetworkUtil;
import unnamed.NotificationHelper;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.BigTextNotificationStyle;
import unnamed.PendingFlags;
import unnamed.Prefs;
import unnamed.NotificationActionBuilder;
import unnamed.ContextColors;
import unnamed.Thresholds;
import unnamed.UserUtil;
import unnamed.VpnUtil;
import unnamed.WifiHelper;
import unnamed.LogRedactor;

/** Receiver to allow/reject from network notification or the manage network activity. */
public class NetworkEvaluationReceiver extends BroadcastReceiver {
  /**
   * Explicit intents aimed at this receiver, so onReceive only has to match the action string.
   */
  public static Intent createActionIntent(Context context, String action) {
    Intent intent = new Intent(context, NetworkEvaluationReceiver.class);
    intent.setAction(action);
    return intent;
  }

  public static Intent createConsentedIntent(Context context, String ssid) {
    Intent intent = createActionIntent(context, "com.google.android.apps.gcs.chell.service.USER_CONSENTED_TO_NETWORK");
    intent.putExtra("ssid", ssid);
    return intent;
  }

  public static Intent createRejectedIntent(Context context, String ssid) {
    Intent intent = createActionIntent(context, "com.google.android.apps.gcs.chell.service.USER_REJECTED_NETWORK");
    intent.putExtra("ssid", ssid);
    return intent;
  }

  /**
   * A null or empty preference makes SCORE_AVAILABLE do nothing.
   */
  public static boolean hasSavedSsid() {
    return !TextUtils.isEmpty(
      (CharSequence) Prefs.savedSsid.get());
  }

  /**
   * A null network means nothing is connected. The SSID comes from wifiInfo, which callers have
   * already matched against the target SSID.
   */
  private static void connectIfAvailable(
      Context appContext, Network network, WifiInfo wifiInfo) {
    if (network == null) {
      ChellLogger.warn("No connected Wifi network found.");
      return;
    }

    GcsChellVpnService.startWfa(appContext, wifiInfo.getSSID());
  }

  @Override // BroadcastReceiver
  public final void onReceive(Context context, Intent intent) {
    String ssid;

    // Every intent arriving here needs an action, because switching on a null String throws
    // NullPointerException.
    switch (intent.getAction()) {
      case "com.google.android.apps.gcs.chell.service.SCORE_AVAILABLE" :
        if (hasSavedSsid()) {
          ssid = intent.getStringExtra("ssid");
          // A missing score defaults to 0. The comparison below is strict, so with a threshold of
          // 50 a score of 60 passes and 50 does not.
          byte score = intent.getByteExtra("score", (byte) 0);
          String currentSsid = (String) Prefs.savedSsid.get();

          // Refresh saved wifi networks info.
          WifiHelper.refresh(context);

          // The saved SSID must equal the one being scored; scores for other networks are ignored.
          if (TextUtils.equals(currentSsid, ssid)) {
            WifiInfo info = WifiHelper.getWifiInfo(context, 47);
            // A null WifiInfo means there is no current connection, so nothing happens.
            if (info != null) {
              String currentNetwork = info.getSSID();
              // The current connection must be the scored SSID, the network must be usable, and
              // the score must be above the threshold; all three must hold.
              if (TextUtils.equals(currentNetwork, ssid)
                  && NetworkUtil.isNetworkUsable(context, currentNetwork, 47)
                  && score
                  > ((Integer) Thresholds.scoreThreshold.get()).intValue()) {
                if (WifiHelper.isSavedNetwork(ssid)) {
                  // If the user already saved this SSID.
                  connectIfAvailable(
                      context, NetworkUtil.getConnectedNetwork(context), info);
                } else {
                  // If user is eligible to opt-in.
                  boolean isChellEnabled =
                    NetworkUtil.isChellEnabled(context);
                  // The notification is posted only when the feature is enabled and the user can
                  // opt in. Otherwise onboarding is tried if eligible; if neither holds, nothing
                  // is shown.
                  if (isChellEnabled && UserUtil.canOptIn(context)) {
                    Intent notificationIntent = new Intent(context, ManageNetworkActivity.class);
                    notificationIntent.putExtra("ssid", ssid);
                    // All three PendingIntents use request code 0. Consent and reject still stay
                    // distinct because their actions differ, and extras are not part of
                    // PendingIntent matching.
                    PendingIntent contentIntent =
                        PendingIntent.getActivity(
                            context, /* requestCode= */ 0, notificationIntent, PendingFlags.getFlags());
                    PendingIntent consentIntent =
                        PendingIntent.getBroadcast(
                            context, 0, createConsentedIntent(context, ssid), PendingFlags.getFlags());
                    PendingIntent rejectIntent =
                        PendingIntent.getBroadcast(
                            context, /* requestCode= */ 0,
                            createRejectedIntent(context, ssid), PendingFlags.getFlags());

                    String title =
                        context.getString(2131689540);
                    String text =
                        context.getString(
                            2131689537,
                            NetworkUtil.formatSsid(ssid));
                    String summary =
                        context.getString(
                            2131689538,
                            NetworkUtil.formatSsid(ssid));
                    NotificationAction action =
                            new NotificationActionBuilder(
                                    VpnUtil.getSmallIcon(),
                                    context.getString(
                                         2131689541),
                                    consentIntent)
                                .build();
                    NotificationBuilder builder = new NotificationBuilder(context, "w");
                    builder.contentIntent = contentIntent;
                    // Swiping the notification away sends the reject broadcast, so dismissing it
                    // removes the saved network just as the reject button does.
                    builder.setDeleteIntent(rejectIntent);
                    builder.setContentTitle(title);
                    builder.setContentText(summary);
                    // Tapping the body opens ManageNetworkActivity and clears the notification.
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(2131165310);
                    builder.color = ContextColors.getColor(context, 2131034179);
                    BigTextNotificationStyle textStyle = new BigTextNotificationStyle();
                    textStyle.setBigContentTitle(title);
                    textStyle.setBigText(text);
                    builder.setStyle(textStyle);
                    builder.priority = 1;
                    builder.setOnlyAlertOnce();
                    builder.category = "status";
                    builder.addAction(
                        2131165292,
                        context.getString(
                             2131689539),
                        rejectIntent);
                    builder.addAction(action);
                    builder.setPublicVisibility();
                    NotificationHelper.notify(
                        context, 3, builder.build());
                  } else if (OnboardingReceiver.isEligible(context)) {
                    // If the user is eligible, display onboarding.
                    Intent optInIntent = new Intent(context, OnboardingReceiver.class);
                    // OnboardingReceiver receives the SSID under the same "ssid" extra key.
                    optInIntent.setAction(
                        "com.google.android.apps.gcs.service.action.ELIGIBLE_NETWORK_AVAILABLE");
                    optInIntent.putExtra("ssid", ssid);
                    context.sendBroadcast(optInIntent);
                  }
                }
              }
            }
          }
        }
        break;
      case "com.google.android.apps.gcs.chell.service.USER_CONSENTED_TO_NETWORK" : {
        final String ssid1 = intent.getStringExtra("ssid");
        NotificationHelper.cancel(context);
        WifiInfo wifiInfo = WifiHelper.getWifiInfo(context, 47);
        // Consent takes effect only while still connected to that SSID; otherwise only the
        // notification is cancelled.
        if (wifiInfo != null && TextUtils.equals(wifiInfo.getSSID(), ssid1)) {
          /* Wifi network is now allowed */
          WifiHelper.markNetworkConsented(ssid1);
          connectIfAvailable(context, NetworkUtil.getConnectedNetwork(context), wifiInfo);
        }
        break;
      }
      case "com.google.android.apps.gcs.chell.service.USER_REJECTED_NETWORK" :

          ssid = intent.getStringExtra("ssid");
          NotificationHelper.cancel(context);
          ChellLogger.info("User rejected open saved network: %s",
              LogRedactor.redact(NetworkUtil.formatSsid(ssid)));
          // Rejection removes the network regardless of the current connection, and the SSID is
          // redacted before logging.
          WifiHelper.removeSavedNetwork(ssid);
        break;
      default :
        // Any other action is ignored.
        intent.getAction();
    }
  }
}
