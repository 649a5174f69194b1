/*
 * Wraps two uses of VnmManagerHolder. Availability needs both platform support for the given
 * context and a ready instance. A refresh is posted only while the holder's static instance
 * exists; otherwise it is dropped silently.
 */
package unnamed;

import android.content.Context;

/** Checks and requests around the core library's network manager (VNM). */
public final class ConnectivityCheck {
    private ConnectivityCheck() {
    }

    /** Whether the VNM can run for this user and has been set up. */
    public static boolean isFeatureAvailable(Context context) {
        return VnmManagerHolder.isVnmSupported(context) && VnmManagerHolder.isInstanceReady();
    }

    /**
     * Asks the VNM, when it is set up, to refresh what it knows of the networks; the request goes
     * to the handler the VNM registered for this class.
     */
    public static void requestVnmRefresh() {
        // Reads the static field once, so the null check and the post use the same holder.
        VnmManagerHolder holder = VnmManagerHolder.instance;
        if (holder != null) {
            holder.vnmClient.post(new ConnectivityCheck());
        }
    }
}
