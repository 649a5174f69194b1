/*
 * Caches readiness in a volatile Boolean, where null means not yet known. isReady works it out on
 * first use, update recomputes it and reset clears it so the next isReady checks again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Wi-Fi Assistant can run on this device and user (supported) and whether everything
 * the VPN needs is in place (ready: switch on, account chosen, VPN consent). Readiness is worked
 * out on update and kept until reset.
 */
public final class ChellState {
    /**
     * Volatile so a value written by update on one thread is seen by the others.
     */
    private static volatile Boolean ready;

    private ChellState() {
    }

    /** Open Wi-Fi scoring needs N or later, Wi-Fi hardware and the primary user. */
    public static boolean isSupported(Context context) {
        return BuildInfo2.isAtLeastN()
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI)
                && SystemUserUtil.isCallerSystemUser(context);
    }

    public static boolean isReady(Context context) {
        // Reads the field once into a local, so the null check and the return use the same value.
        Boolean known = ready;
        if (known == null) {
            update(context);
            known = ready;
        }
        return known;
    }

    public static void reset() {
        ready = null;
    }

    public static void update(Context context) {
        // Short-circuits, so later checks such as the account lookup and the consent check run
        // only if the earlier ones pass.
        ready = isSupported(context)
                && GcsSettings.isEnabled(context)
                && AccountUtil.getAccount(context) != null
                && VpnConsentManager.hasConsent(context);
    }
}
