/*
 * Routes connection events to a DisableCallback. Errors and disconnects call onDisable at once on
 * the calling thread, while onConnected logs and posts the callback to the context executor
 * instead.
 */
package unnamed;

final class VpnAuthorizationCallback implements BridgeCallback {
    final DisableCallback callback;
    final VcnContext vcnContext;

    @Override
    public final void onError(String msg) {
        callback.onDisable();
    }

    @Override
    public final void onConnected() {
        GcsLog.logVerbose("VPN no longer authorized, disabling Bridge");
        vcnContext.executor.post(callback);
    }

    @Override
    public final void onDisconnected() {
        callback.onDisable();
    }

    public VpnAuthorizationCallback(DisableCallback callback, VcnContext vcnContext) {
        this.callback = callback;
        this.vcnContext = vcnContext;
    }
}
