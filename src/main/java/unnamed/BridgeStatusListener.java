/*
 * Maps IPC outcomes onto a ContinuousVpnStatusCallback: a success bundle goes on as status, a
 * failure bundle as an error, and a timeout is reported as a status with the VPN toggle disabled.
 */
package unnamed;

import android.os.Bundle;

public final class BridgeStatusListener
        implements IpcCallback {
    final ContinuousVpnStatusCallback delegate;

    public BridgeStatusListener(ContinuousVpnStatusCallback continuousVpnStatusCallback) {
        this.delegate = continuousVpnStatusCallback;
    }

    @Override
    public final void onSuccess(Bundle result) {
        // Success carries the status; failure the error.
        this.delegate.onStatus(result);
    }

    @Override
    public final void onFailure(Bundle result) {
        this.delegate.onError(result);
    }

    /**
     * A timeout never reaches onError. Instead it builds a Toggle with enabled false and stores it
     * under "vpn_status", so the delegate sees the VPN as off.
     */
    @Override
    public final void onTimeout() {
        Bundle data = new Bundle();
        MessageBuilder builder = Toggle.DEFAULT_INSTANCE.createBuilder();
        // The field write below needs a mutable message, so makeMutable runs first whenever the
        // builder's message is not mutable.
        if (!builder.message.isMutable()) {
            builder.makeMutable();
        }
        ((Toggle) builder.message).enabled = false;
        data.putByteArray("vpn_status", ((Toggle) builder.build()).toByteArray());
        this.delegate.onStatus(data);
    }
}
