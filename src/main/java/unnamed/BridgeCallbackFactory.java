/*
 * Returns a new BridgeVpnCallback on each call, bound to the given Context.
 */
package unnamed;

import android.content.Context;

/** Makes the callback of a Bridge enable request that the app itself starts. */
public final class BridgeCallbackFactory {
    private BridgeCallbackFactory() {
    }

    public static BridgeCallback create(Context context) {
        return new BridgeVpnCallback(context);
    }
}
