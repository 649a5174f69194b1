/*
 * Handles two startup messages selected by type: 0 reacts to a flag update, and any other value
 * starts the service from a received intent. The started field serves both roles. In the flag role
 * it holds the last seen user-mediated bypass flag value, and in the intent role it lets only the
 * first intent run the start-up. Start-up either registers the three setting observers and queues
 * the initial messages and timeouts, or stops the service when the bridge is not running.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

final class StartupMessageHandler implements MessageHandler {

  private final int type;

  private boolean started;

  /**
   * Seeds started with the current flag, so a flag update forwards a state only when the value has
   * actually changed; in the intent role this also means a true flag makes every intent return
   * early.
   */
  public StartupMessageHandler(int type) {
    this.type = type;
    this.started = (Boolean) ConnectivityFlags.enableUserMediatedBypass.get();
  }

  public StartupMessageHandler(int type, byte[] marker) {
    this.type = type;
  }

    @Override
    public final void handleMessage(ProbeSession session, Message message) {
        switch (this.type) {
            case 0:
                // Code 11 is sent on every update, before and independent of the flag comparison.
                session.listener.sendEmptyMessage(11);
                boolean currentFlagValue = (Boolean) ConnectivityFlags.enableUserMediatedBypass.get();
                if (currentFlagValue != started) {
                    started = currentFlagValue;
                    Measurement activeNetwork = session.scheduler.getCurrent();
                    // A new state is built for the current network and forwarded only when one
                    // exists; with no current network nothing is forwarded, though started still
                    // takes the new value.
                    VpnRequest policy =
                            activeNetwork == null
                                    ? FlashTransitions.newNetworkState(null, null, null, null)
                                    : FlashTransitions.newNetworkState(activeNetwork.network, null, null, null);
                    if (activeNetwork != null) {
                        session.listener.forwardToDelegate(policy);
                    }
                }
                return;
            default:
                // Only the first received intent starts the service.
                if (started) {
                    return;
                }
                // Debuggable builds log and show a dialog for every StrictMode thread violation
                // except disk reads and writes.
                if (BuildFlavor.isDebuggable()) {
                    StrictMode.setThreadPolicy(
                            new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
                                    .detectAll()
                                    .permitDiskReads()
                                    .permitDiskWrites()
                                    .penaltyDialog()
                                    .penaltyLog()
                                    .build());
                }

                // Set before the eligibility check, so an ineligible start also blocks later
                // intents on this instance.
                started = true;
                session.uplinkTimeMs = SystemClock.elapsedRealtime();
                Intent intent = (Intent) message.obj;
                int startId = message.arg1;

                if (BuildVersionUtil.isHs2Supported()) {
                    Hs2ProvisionWorkItem.checkEligibility(session.service);
                }

                // When the bridge runs, the session is configured, the Wi-Fi, mobile data and
                // airplane observers are stored and registered, and the start messages are queued;
                // otherwise the service stops itself.
                if (BridgeUtil.isBridgeRunning(session.service)) {
                    session.maxRetries = 57;
                    session.pingHost = (String) FeatureFlags.discoveryUri.get();
                    session.uplinkPassed =
                            BuildVersionUtil.isHs2Supported()
                                    && ConnectivityCheck.isFeatureAvailable(session.service);
                    GcsLog.logInfo("Starting for id %d", startId);
                    // react to changes in airplane, Wifi, and data settings
                    AndroidContextWrapper service = session.service;
                    VpnMessageHandler handler2 = session.listener;
                    session.probeStages = new SettingObserver[]
                                    {
                                            new WifiSettingObserver(service, handler2),
                                            new MobileDataObserver(service, handler2),
                                            new AirplaneModeObserver(service, handler2)
                                    };
                    SettingObserver[] observers = session.probeStages;
                    int observerCount = observers.length;

                    // Registers each observer for its own global setting URI, without descendant
                    // URIs; the bound of 3 matches the array built above.
                    for (int i = 0; i < 3; i++) {
                        SettingObserver observer = observers[i];
                        ContentResolver resolver = observer.context.getContentResolver();
                        Uri settingUri = Settings.Global.getUriFor(observer.settingName);
                        resolver.registerContentObserver(settingUri, false, observer);
                    }

                    GcsLog.logInfo("Processing: %s", intent);
                    GcsLog.logWarning("Starting service for Bridge");
                    GcsBridgeTroubleshooter.logConnectivityEvent(session.service, 10);
                    session.listener.sendEmptyMessage(12);
                    // Code 18 fires after the network handle timeout converted from seconds (e.g.
                    // 30 s gives 30,000 ms), and a TUNNEL_START_TIMEOUT failure is queued after
                    // its own flag delay.
                    long timeoutMs = TimeUnit.SECONDS.toMillis(((Integer) ConnectivityFlags.networkHandleTimeoutSecs.get()).intValue());
                    session.listener.sendEmptyMessageDelayed(18, timeoutMs);
                    session.listener.sendTunnelFailureDelayed(
                            DisconnectReason.TUNNEL_START_TIMEOUT, ((Integer) ConnectivityFlags.tunnelInitRetryTimeoutAfterMs.get()).intValue());
                } else {
                    GcsLog.logVerbose("VPN not eligible to run under mode: %s", "CONTINUOUS");
                    // Leaves the foreground state and removes its notification where the platform
                    // requires a foreground service, then stops the service.
                    if (BuildVersionUtil.requiresForegroundService()) {
                        session.service.stopForeground(true);
                    }
                    session.service.stopSelf();
                }
                return;
        }
    }

    @Override
    public final String describe() {
        switch (this.type) {
            case 0:
                return "PHENOTYPE_UPDATE";
            default:
                return "INTENT_RECEIVED";
        }
    }
}
