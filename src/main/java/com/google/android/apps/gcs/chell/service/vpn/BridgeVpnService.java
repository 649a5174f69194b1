/*
 * Adapts the VPN service base class to BridgeController and the GCS flags. startBridge and
 * stopBridge pass on to BridgeController, the latter only when AppPropsFlags.tychoAppDataCleared
 * is true. disconnect only sets GcsFlags.didUserForgetBridge, and onDestroy later reads that flag
 * to call markUserForgotBridge. onDestroy clears the AndroidContextWrapper state and, if the base
 * marked the service initialized, unregisters receivers, quits the message handler with
 * SERVICE_DESTROYED, reports the bridge stopped and may restart the service.
 */
package com.google.android.apps.gcs.chell.service.vpn;

import android.content.Intent;

import j$.util.Optional;

import unnamed.AppPropsFlags;
import unnamed.BridgeVpnServiceBase;
import unnamed.GcsFlags;
import unnamed.BridgeController;
import unnamed.ConfigHolder;
import unnamed.ConnectivityState;
import unnamed.AndroidContextWrapper;
import unnamed.TunnelBroadcaster;
import unnamed.GcsLog;
import unnamed.BuildInfo2;
import unnamed.PackageUtil;
import unnamed.DisconnectReason;
import unnamed.LocalBroadcasts;

/** Platform wrapper of the Bridge VPN service. */
public final class BridgeVpnService extends BridgeVpnServiceBase {

    public ConfigHolder component;

    @Override
    protected final void startBridge() {
        BridgeController.onServiceStarted(this);
    }

    @Override
    protected final void stopBridge() {
        // When the flag is false, stopping the bridge does nothing here.
        if ((Boolean) AppPropsFlags.tychoAppDataCleared.value()) {
            BridgeController.resetBridgeFlags(getApplicationContext());
        }
    }

    @Override
    protected final void disconnect() {
        GcsFlags.didUserForgetBridge.set(true);
    }

    @Override
    public final void onDestroy() {
        GcsLog.logWarning("Destroying service.");
        // These are cleared before the initialized check, so they are reset even if setup never
        // completed.
        AndroidContextWrapper.instance = null;
        AndroidContextWrapper.running.set(false);

        if (initialized) {
            LocalBroadcasts.getInstance(this)
                    .unregisterReceiver(shutdownReceiver);
            // Each unregister is gated by its own condition, screen-state support or the VPN-app
            // check, so a receiver is unregistered only under that condition.
            if (BuildInfo2.isScreenStateSupported()) {
                unregisterReceiver(screenReceiver);
            }
            if (PackageUtil.isGoogleVpnApp(this)) {
                unregisterReceiver(packageReceiver);
            }
            messageHandler.quit(Optional.of(DisconnectReason.SERVICE_DESTROYED));
            ConnectivityState.setRunning(false);
            super.notifyBridgeRunning();
            TunnelBroadcaster.sendTunnelConnected(this);
            if (restartRequested) {
                // The restart flag is cleared before the new start, so a single request triggers a
                // single restart carrying the RESTART extra.
                restartRequested = false;
                Intent intent = AndroidContextWrapper.vpnServiceIntent(this);
                intent.putExtra("RESTART", true);
                AndroidContextWrapper.startChellService(this, intent);
            }
        }
        // This check runs whether or not the service was initialized, so a forget requested
        // through disconnect is always recorded on destroy.
        if ((Boolean) GcsFlags.didUserForgetBridge.get()) {
            BridgeController.markUserForgotBridge(this);
        }
    }

    @Override
    protected final ConfigHolder getComponent() {
        return component;
    }

}
