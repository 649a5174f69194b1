/*
 * Posts and handles the onboarding notification that offers GCS while the device is connected to
 * an eligible network. An ELIGIBLE_NETWORK_AVAILABLE broadcast rechecks isEligible and the current
 * SSID, then posts notification 4 with No and Yes actions, repeating those actions in wearable
 * extras. Swipe and No broadcasts come back to onReceive. The onboardingNotificationsLeft counter
 * ties these together: a swipe spends one, No sets it to zero, and isEligible fails once it is not
 * above zero.
 */
package com.google.android.apps.gcs.receiver;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.graphics.drawable.IconCompat;
import android.text.TextUtils;

import com.google.android.apps.gcs.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BigTextNotificationStyle;
import unnamed.ChellPrefs;
import unnamed.ChellState;
import unnamed.ChellUtils;
import unnamed.CompatRemoteInput;
import unnamed.ContextColors;
import unnamed.ControlVpnHelper;
import unnamed.GcsSettings;
import unnamed.NotificationAction;
import unnamed.NotificationActionBuilder;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.OnboardingFlags;
import unnamed.OnboardingNotifications;
import unnamed.WearableOptions;
import unnamed.WfaManager;
import unnamed.WifiNetworks;

public class OnboardingReceiver extends BroadcastReceiver {

  /**
   * Returns true if we should present the GCS onboarding notification.
   */
  public static boolean isEligible(Context context) {
    // The flag and counter are checked before WFA availability and the Wi-Fi checks. For example,
    // a counter of 1 followed by one swipe gives 0, and this returns false from then on.
    if ((boolean) OnboardingFlags.onboardingEnabled.get()
        && (int) ChellPrefs.onboardingNotificationsLeft.get() > 0) {
      WfaManager.getInstance();
      return WfaManager.isWfaAvailable(context)
          && !GcsSettings.isEnabled(context)
          && ChellUtils.isWifiEnabled(context)
          && ChellUtils.isWifiConnected(context)
          && ChellState.isSupported(context);
    }
    return false;
  }

  /**
   * Dismisses the onboarding notification.
   */
  public static void dismissOnboarding(Context context, String ssid) {
    // Zeroing the counter makes isEligible false. Nothing in this class increments it again.
    ChellPrefs.onboardingNotificationsLeft.set(0);
    WifiNetworks.resetNetwork(ssid);
    OnboardingNotifications.cancel(context);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    if ("com.google.android.apps.gcs.service.action.ELIGIBLE_NETWORK_AVAILABLE".equals(action)) {
      // Eligibility is checked again when the broadcast is handled, not only when it was sent.
      if (!isEligible(context)) {
        return;
      }
      WifiInfo info = ChellUtils.getWifiManager(context, 49)
          .getConnectionInfo();

      // The extra is compared as-is with WifiInfo.getSSID(), so it must use the same form,
      // including the quotes getSSID adds to UTF-8 names. TextUtils.equals also matches when both
      // values are null.
      String ssid = intent.getStringExtra("ssid");
      // Only notify while still connected to the eligible network.
      if (TextUtils.equals(ssid, info.getSSID())) {
        String titleText = context.getString(R.string.onboarding_notification_title);
        String smallTitleText =
            context.getString(R.string.onboarding_notification_small_title,
                GcsSettings.displaySsid(ssid));
        String bodyText =
            context.getString(R.string.onboarding_notification_body, GcsSettings.displaySsid(ssid));
        String noOptionText = context.getString(R.string.onboarding_notification_no_option);
        String yesOptionText = context.getString(R.string.onboarding_notification_yes_option);

        NotificationAction yesAction = new NotificationActionBuilder(
            ControlVpnHelper.getActionIcon(), yesOptionText,
            OnboardingNotifications.createYesIntent(context, ssid)).build();
        NotificationAction noAction = new NotificationActionBuilder(R.drawable.ic_close_wht_24dp,
            noOptionText,
            OnboardingNotifications.createActionIntent(context,
                "com.google.android.apps.gcs.service.action.ACTION_NOTIFICATION_CONTENT_NO_CLICKED",
                ssid)).build();

        NotificationBuilder builder = new NotificationBuilder(context, "w");
        // Tapping the body sends the same intent as Yes. Auto-cancel is off, so the notification
        // stays until it is swiped or dismissOnboarding cancels it.
        builder.contentIntent = OnboardingNotifications.createYesIntent(context, ssid);
        // A swipe delivers ACTION_NOTIFICATION_CONTENT_SWIPED with the SSID back to this receiver,
        // which spends one notification from the counter.
        builder.setDeleteIntent(OnboardingNotifications.createActionIntent(context,
            "com.google.android.apps.gcs.service.action.ACTION_NOTIFICATION_CONTENT_SWIPED", ssid));
        builder.setContentTitle(titleText);
        builder.setContentText(bodyText);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.drawable.ic_stat_logo);
        builder.color = ContextColors.getColor(context, R.color.material_deep_teal_500);

        BigTextNotificationStyle style = new BigTextNotificationStyle();
        style.setBigContentTitle(titleText);
        style.setBigText(smallTitleText);
        builder.setStyle(style);

        builder.priority = 1;
        builder.applyDefaults();
        builder.category = "status";

        // The phone order is No then Yes, while the wearable list below is built Yes then No.
        builder.addAction(noAction);
        builder.addAction(yesAction);

        // Wearable extensions carrying the same actions.
        WearableOptions wearableOptions = new WearableOptions();
        wearableOptions.addAction(yesAction);
        wearableOptions.addAction(noAction);
        Bundle wearableExtras = new Bundle();
        if (!wearableOptions.actions.isEmpty()) {
          ArrayList<Notification.Action> actions =
              new ArrayList<>(wearableOptions.actions.size());
          List wearableActions = wearableOptions.actions;
          int size = wearableActions.size();
          for (int i = 0; i < size; i++) {
            NotificationAction wearableAction = (NotificationAction) wearableActions.get(i);
            Notification.Action.Builder actionBuilder;
            // API 23 added the Icon-based Action.Builder. Earlier releases take a resource id, so
            // only icons of IconCompat's resource type (2) carry over and all others become 0.
            if (Build.VERSION.SDK_INT >= 23) {
              IconCompat icon = wearableAction.getIcon();
              actionBuilder = new Notification.Action.Builder(icon == null ? null : icon.toIcon(),
                  wearableAction.title, wearableAction.actionIntent);
            } else {
              IconCompat icon = wearableAction.getIcon();
              int iconResId = icon != null && icon.getType() == 2 ? icon.getResId() : 0;
              actionBuilder = new Notification.Action.Builder(iconResId, wearableAction.title,
                  wearableAction.actionIntent);
            }
            Bundle actionExtras = new Bundle(wearableAction.extras);
            // The generated-replies choice is always stored as an extra. From API 24, where
            // setAllowGeneratedReplies exists, it is also set on the builder.
            actionExtras.putBoolean("android.support.allowGeneratedReplies",
                wearableAction.allowGeneratedReplies);
            if (Build.VERSION.SDK_INT >= 24) {
              actionBuilder.setAllowGeneratedReplies(wearableAction.allowGeneratedReplies);
            }
            actionBuilder.addExtras(actionExtras);
            CompatRemoteInput[] remoteInputs = wearableAction.remoteInputs;
            if (remoteInputs != null) {
              RemoteInput[] inputs = CompatRemoteInput.toPlatformInputs(remoteInputs);
              for (RemoteInput input : inputs) {
                actionBuilder.addRemoteInput(input);
              }
            }
            actions.add(actionBuilder.build());
          }
          wearableExtras.putParcelableArrayList("actions", actions);
        }
        if (wearableOptions.flags != 1) {
          wearableExtras.putInt("flags", 0);
        }
        if (!wearableOptions.pages.isEmpty()) {
          ArrayList pages = wearableOptions.pages;
          wearableExtras.putParcelableArray("pages",
              (Parcelable[]) pages.toArray(new Notification[pages.size()]));
        }
        int contentIconGravity = wearableOptions.contentIconGravity;
        // 8388613 is Gravity.END and 80 is Gravity.BOTTOM. Values equal to these are left out of
        // the bundle.
        if (contentIconGravity != 8388613) {
          wearableExtras.putInt("contentIconGravity", contentIconGravity);
        }
        if (wearableOptions.contentActionIndex != -1) {
          wearableExtras.putInt("contentActionIndex", 0);
        }
        int gravity = wearableOptions.gravity;
        if (gravity != 80) {
          wearableExtras.putInt("gravity", gravity);
        }
        builder.getExtras().putBundle("android.wearable.EXTENSIONS", wearableExtras);

        NotificationHelper.notify(context, 4, builder.build());
      }
    } else if ("com.google.android.apps.gcs.service.action.ACTION_NOTIFICATION_CONTENT_SWIPED"
        .equals(action)) {
      // The counter is decremented without a floor, so repeated swipes can take it below zero.
      // isEligible only checks greater than zero, so the receiver stays ineligible either way.
      int onboardingNotificationsLeft = (int) ChellPrefs.onboardingNotificationsLeft.get();
      ChellPrefs.onboardingNotificationsLeft.set(onboardingNotificationsLeft - 1);
      WifiNetworks.resetNetwork(intent.getStringExtra("ssid"));
    } else if ("com.google.android.apps.gcs.service.action.ACTION_NOTIFICATION_CONTENT_NO_CLICKED"
        .equals(action)) {
      // No ends onboarding at once by zeroing the counter, resetting the network and cancelling
      // the notification.
      dismissOnboarding(context, intent.getStringExtra("ssid"));
    }
  }
}
