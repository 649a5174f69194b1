/*
 * Runs the Wi-Fi assistant VPN service and starts it on request. startWfa checks the account, GCS
 * settings and VPN consent, enables WFA, authorizes the VPN and launches the service with a target
 * SSID. Once the service runs, the base service calls markStarted, initVpn and the network connect
 * and disconnect hooks. These hooks send accept or blacklist recommendations to the network
 * scorer, show a welcome notification and keep the awaiting-connection and marked-for-removal SSID
 * sets in prefs up to date. onDestroy tears down receivers and the state machine, replays a final
 * disconnect, restarts if one is pending, and then calls the bridge or GCS handler depending on
 * which started flag is set.
 */
package com.google.android.apps.gcs.chell.service.vpn;

import android.accounts.Account;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.net.wifi.WifiManager;

import com.google.android.apps.gcs.R;
import com.google.android.apps.gcs.chell.activity.WarmWelcomeHelpActivity;
import com.google.android.apps.gcs.chell.receiver.WarmWelcomeDismissedReceiver;

import java.util.HashSet;
import java.util.Set;

import unnamed.AccountUtil;
import unnamed.AccountRegistry;
import unnamed.BaseChellVpnService;
import unnamed.BigTextNotificationStyle;
import unnamed.ChellFeatures;
import unnamed.ChellFlags;
import unnamed.LogDelegate;
import unnamed.ChellNetworkPrefs;
import unnamed.ChellNotifications;
import unnamed.ChellPrefs;
import unnamed.ChellState;
import unnamed.ChellUtils;
import unnamed.Checks;
import unnamed.ControlVpnHelper;
import unnamed.DisconnectReason;
import unnamed.GcsSettings;
import unnamed.LocalBroadcasts;
import unnamed.NetworkEvent;
import unnamed.NetworkRecommendation;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.PendingIntentFlags;
import unnamed.Prefs;
import unnamed.VpnAuthorization;
import unnamed.VpnConsentManager;
import unnamed.VpnFlags;
import unnamed.VpnNotAuthorizedException;
import unnamed.VpnSessionStore;
import unnamed.VpnSettingsStore;
import unnamed.VpnState;
import unnamed.WfaManager;
import unnamed.WifiNetworkKey;
import unnamed.WifiNetworks;
import unnamed.ChellLogger;
import unnamed.LogRedactor;

public class GcsChellVpnService extends BaseChellVpnService {

  /**
   * Returns the result of the service start call. It returns false without starting when there is
   * no account, GCS settings are off, consent is missing, WFA cannot be enabled, chell state is
   * not ready, or authorization throws VpnNotAuthorizedException. quietVirtualSsid reaches the
   * service as the TARGET_SSID extra.
   */
  public static boolean startWfa(Context context, String quietVirtualSsid) {
    WifiNetworks.initialize(context);
    Account account = AccountUtil.getAccount(context);
    if (account == null) {
      return false;
    }
    if (!GcsSettings.isEnabled(context)) {
      return false;
    }

    // Read from gcsVpnStarted. When it is true, the control VPN shortcut below is skipped and the
    // normal hasConsent check must pass.
    boolean didUserForgetVpn = (boolean) ChellPrefs.gcsVpnStarted.get();

    // Breaking out of this labeled block skips the consent check. Falling through the if means
    // hasConsent decides.
    consent:
    {
      if ((boolean) VpnFlags.forceVpnConsent.get()) {
        ControlVpnHelper.getInstance();
        if (ControlVpnHelper.hasControlVpn(context) && !didUserForgetVpn) {
          // The control VPN authorizes the VPN without a consent dialog.
          ControlVpnHelper.getInstance();
          VpnService.prepareAndAuthorize(context);
          break consent;
        }
      }
      VpnConsentManager.getInstance();
      if (!VpnConsentManager.hasConsent(context)) {
        ControlVpnHelper.getInstance();
        ChellLogger.warn(
            "Can't start WFA. hasControlVpn: %b, forceVpnConsent: %b, didUserForgetVpn: %b",
            ControlVpnHelper.hasControlVpn(context), VpnFlags.forceVpnConsent.get(),
            didUserForgetVpn);
        return false;
      }
    }

    WfaManager.getInstance();
    if (!WfaManager.enableWfa(context)) {
      return false;
    }

    // Authorization runs after WFA has been enabled, so a VpnNotAuthorizedException here leaves
    // WFA on and is only logged.
    try {
      WfaManager.getInstance();
      VpnAuthorization.authorize(context);
      VpnConsentManager.getInstance();
      VpnConsentManager.refresh(context);

      if (!ChellState.isReady(context)) {
        return false;
      }

      // The account name is registered, consent is refreshed and ChellState is cleared and rebuilt
      // only after isReady passes, just before the service intent is built.
      AccountRegistry.setAccountName(account.name);
      VpnConsentManager.getInstance();
      VpnConsentManager.refresh(context);
      ChellState.reset();
      ChellState.update(context);

      Intent intent = BaseChellVpnService.createServiceIntent(context);
      intent.putExtra("TARGET_SSID", quietVirtualSsid);
      return BaseChellVpnService.startVpnService(context, intent);
    } catch (VpnNotAuthorizedException notAuthorized) {
      LogDelegate.logErrorWithThrowable("Chell", notAuthorized, "WFA successfully enabled, but VPN not authorized");
      return false;
    }
  }

  @Override
  protected final void markStarted() {
    if ((Object) this instanceof BridgeVpnService) {
      ChellPrefs.bridgeVpnStarted.set(true);
    } else {
      ChellPrefs.gcsVpnStarted.set(true);
    }
  }

  @Override
  protected final void blacklistNetwork(String ssid, String bssid, DisconnectReason reason) {
    // Only networks for which isScoredNetwork holds are blacklisted. Other networks are neither
    // reported nor disconnected.
    if (WifiNetworks.isScoredNetwork(ssid)) {
      int reasonSecs;
      WifiNetworkKey networkKey = new WifiNetworkKey(ssid, bssid);
      // Picks the blacklist duration from flags by DisconnectReason ordinal. For example, ordinal
      // 38 reads extendedBlacklistSecondsReason5, ordinals 9, 10 and 36 read
      // blacklistSecondsReason5, and any unlisted ordinal uses defaultBlacklistSeconds.
      switch (reason.ordinal()) {
        case 7:
          reasonSecs = (int) ChellFlags.blacklistSecondsReason2.get();
          break;
        case 8:
          reasonSecs = (int) ChellFlags.blacklistSecondsReason3.get();
          break;
        case 9:
        case 10:
        case 36:
          reasonSecs = (int) ChellFlags.blacklistSecondsReason5.get();
          break;
        case 28:
          reasonSecs = (int) ChellFlags.blacklistSecondsReason4.get();
          break;
        case 38:
          reasonSecs = (int) ChellFlags.extendedBlacklistSecondsReason5.get();
          break;
        default:
          reasonSecs = (int) ChellFlags.defaultBlacklistSeconds.get();
          break;
      }

      int blacklistReason;
      // Maps the same ordinals to the reason code sent to the scorer: 7 gives 2, 8 gives 3, 9, 10,
      // 36 and 38 give 5, 28 gives 4, and anything else gives 1. Keep this switch in step with the
      // duration switch above when adding a case.
      switch (reason.ordinal()) {
        case 7:
          blacklistReason = 2;
          break;
        case 8:
          blacklistReason = 3;
          break;
        case 9:
        case 10:
        case 36:
        case 38:
          blacklistReason = 5;
          break;
        case 28:
          blacklistReason = 4;
          break;
        default:
          blacklistReason = 1;
          break;
      }

      Checks.checkArgument(reasonSecs > 0, "Blacklist seconds must be greater than zero.");
      Checks.checkArgument(true, "Connectivity reason cannot be a NO_ISSUE.");
      WifiNetworks.sendRecommendation(this,
          new NetworkRecommendation(networkKey, false /* blacklist */, blacklistReason, reasonSecs));
      ChellLogger.info("Asked the scorer to stop recommending %s", LogRedactor.redact(ssid));
      // For managed networks, a rescan is also requested and the network is reset before the
      // disconnect.
      if (WifiNetworks.isManagedNetwork(ssid)) {
        WifiNetworks.requestRescan();
        WifiNetworks.resetNetwork(ssid);
      }

      // Disconnect from the blacklisted network.
      WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
      // The disconnect runs for every scored network, managed or not. A false return is only
      // logged.
      if (!wifiManager.disconnect()) {
        ChellLogger.warn("Could not disconnect from WiFi");
      }
    }
  }

  @Override
  protected final void initVpn() {
    ControlVpnHelper.initialize(this);
  }

  @Override
  protected final void onNetworkConnected(NetworkEvent eventDetails) {
    // On connect, scored networks get an accept recommendation with reason 0 and duration 0, the
    // opposite of blacklistNetwork's recommendation.
    if (WifiNetworks.isScoredNetwork(eventDetails.ssid)) {
      WifiNetworkKey networkKey = new WifiNetworkKey(eventDetails.ssid, eventDetails.bssid);
      WifiNetworks.sendRecommendation(this,
          new NetworkRecommendation(networkKey, true /* accept */, 0, 0));
    }

    // The welcome shows only for event type 3, with the flag on and warmWelcomeSeen still false.
    // This method does not set warmWelcomeSeen itself.
    if (eventDetails.type == 3 && (boolean) ChellFlags.warmWelcomeNotificationEnabled.get()
        && !(boolean) Prefs.warmWelcomeSeen.get()) {
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
          new Intent(this, WarmWelcomeHelpActivity.class),
          PendingIntentFlags.defaultFlags());
      String title = getString(R.string.chell_network_notification_title);
      String body = getString(R.string.chell_network_notification_body);
      NotificationBuilder mBuilder = new NotificationBuilder(this, "w");
      mBuilder.contentIntent = pendingIntent;
      mBuilder.setContentTitle(title);
      mBuilder.setContentText(body);
      BigTextNotificationStyle style = new BigTextNotificationStyle();
      style.setBigContentTitle(title);
      style.setBigText(body);
      mBuilder.setStyle(style);
      mBuilder.setSmallIcon(R.drawable.ic_stat_logo);
      mBuilder.color = getResources().getColor(R.color.material_deep_teal_500);
      mBuilder.setAutoCancel(true);
      // Dismissing the notification broadcasts to WarmWelcomeDismissedReceiver. A tap opens
      // WarmWelcomeHelpActivity and auto-cancels the notification.
      mBuilder.setDeleteIntent(PendingIntent
              .getBroadcast(this, 0,
                  new Intent(this, WarmWelcomeDismissedReceiver.class),
                  PendingIntentFlags.defaultFlags())
      );
      mBuilder.priority = -1;
      mBuilder.applyDefaults();
      mBuilder.category = "status";
      mBuilder.showWhen = false;
      // Id 2 is the same id onNetworkDisconnected cancels, so the welcome is removed on any later
      // disconnect event.
      NotificationHelper.notify(this, 2, mBuilder.build());
    }
    // Copies the stored set, removes the connected SSID and writes the set back. If the SSID was
    // not awaiting connection, the same contents are rewritten.
    Set<String> connectedNetworks = new HashSet<>();
    connectedNetworks.addAll(ChellNetworkPrefs.networksAwaitingConnection.getAll());
    connectedNetworks.remove(eventDetails.ssid);
    ChellNetworkPrefs.networksAwaitingConnection.set(connectedNetworks);
  }

  @Override
  protected final void onNetworkDisconnected(NetworkEvent eventDetails) {
    // Only a managed network lost while the VPN is active is marked for removal and rescanned. The
    // notification cancel below runs for every disconnect.
    if (WifiNetworks.isManagedNetwork(eventDetails.ssid) && isVpnActive()) {
      WifiNetworks.requestRescan();

      Set<String> disconnectedNetworks = new HashSet<>();
      disconnectedNetworks.addAll(ChellNetworkPrefs.networksMarkedForRemoval.getAll());
      disconnectedNetworks.add(eventDetails.ssid);
      ChellNetworkPrefs.networksMarkedForRemoval.set(disconnectedNetworks);
      ChellLogger.info("Marked %s for removal",
          LogRedactor.redact(GcsSettings.displaySsid(eventDetails.ssid)));
      WifiManager wfm = ChellUtils.getWifiManager(this, 50);
      WifiNetworks.startScan(wfm, false);
    }

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(2);
  }

  @Override
  public final void onDestroy() {
    // conditionalReceiver is unregistered only when hasConditionalReceiver holds. optionalReceiver
    // and appOpsListener are released only when non-null, and appOpsListener is set to null once
    // it stops watching.
    LocalBroadcasts.getInstance(this).unregisterReceiver(localReceiver);
    unregisterReceiver(receiver);
    if (ChellFeatures.hasConditionalReceiver(this)) {
      unregisterReceiver(conditionalReceiver);
    }
    if (optionalReceiver != null) {
      unregisterReceiver(optionalReceiver);
    }
    if (appOpsListener != null) {
      AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
      appOps.stopWatchingMode(appOpsListener);
      appOpsListener = null;
    }

    // The state machine is stopped first. quitSafely then lets messages already due run but drops
    // delayed ones before the static instance is cleared.
    stateMachine.stop(DisconnectReason.SERVICE_DESTROYED);
    stateMachine.getLooper().quitSafely();
    instance = null;

    serviceRunning.set(false);
    VpnState state = stateMachine.state;
    // Builds a snapshot of SSID, BSSID and status from the state machine and replays it as a final
    // network event. This also runs onNetworkDisconnected's removal marking and notification
    // cancel.
    NetworkEvent eventDetails = new NetworkEvent(state.ssid, state.bssid, state.status);
    serviceStarted.set(false);
    super.finishNetworkEvent(eventDetails);
    onNetworkDisconnected(eventDetails);

    ChellNotifications.cancelAll(this);

    // When the snapshot status is 4, the stored VPN settings and session are also reset.
    if (eventDetails.type == 4) {
      VpnSettingsStore.reset(this);
      VpnSessionStore.reset(this);
    }
    // A restart was requested while the service was running: start it again.
    if (restartPending) {
      // Cleared before the start call, so one pending request yields one restart.
      restartPending = false;
      Intent intent = createServiceIntent(this);
      intent.putExtra("RESTART", true);
      startVpnService(this, intent);
    }

    // bridgeVpnStarted is checked first, so when both flags are set only the bridge handler runs.
    if ((boolean) ChellPrefs.bridgeVpnStarted.get()) {
      ControlVpnHelper.onBridgeServiceDestroyed(this);
    } else if ((boolean) ChellPrefs.gcsVpnStarted.get()) {
      GcsSettings.onGcsVpnDestroyed(this);
    }

    ChellUtils.syncComponents(this);
  }

  @Override
  protected int getServiceType() {
    return 3;
  }
}
