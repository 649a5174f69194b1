/*
 * Callback for a Bridge enable request that keeps a context. onConnected logs that the VPN is not
 * authorized and marks Bridge forgotten through BridgeController, which disables it and reports
 * status. onError and onDisconnected only log.
 */
package unnamed;

import android.content.Context;

public final class BridgeVpnCallback implements BridgeCallback {
  private final Context context;

  public BridgeVpnCallback(Context context) {
    this.context = context;
  }

  @Override
  public final void onConnected() {
    ChellLogger.warn("Attempted to enable Bridge but vpn not authorized");
    BridgeController.markUserForgotBridge(context);
  }

  @Override
  public final void onError(String err) {
    ChellLogger.info("enableBridge rejected by Vnm");
  }

  @Override
  public final void onDisconnected() {
    ChellLogger.info("onBridgeEnabled");
  }
}
