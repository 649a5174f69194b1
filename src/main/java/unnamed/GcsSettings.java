/*
 * Static helpers for the Wi-Fi Assistant. Whether the feature counts as on combines the
 * WifiAssistantToggle component state with a system check that differs before and from Android O.
 * The class also formats SSIDs for display and resets the stored VPN-started flag.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkScoreManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.apps.gcs.receiver.WifiAssistantToggle;

/**
 * The Wi-Fi Assistant setting: the user's switch (the enabled state of the WifiAssistantToggle
 * component) and whether the system names this app as its open Wi-Fi provider.
 */
public final class GcsSettings {
    private GcsSettings() {
    }

    /** Whether the user's Wi-Fi Assistant switch is on. */
    public static boolean isEnabled(Context context) {
        return WifiAssistantToggle.isComponentEnabled(context);
    }

    /**
     * Whether the system picked this app to connect to open Wi-Fi: the "use_open_wifi_package"
     * setting from O, the active network scorer before.
     */
    public static boolean isActiveScorer(Context context) {
        // Both paths compare this app's package name with the one the system reports, so an unset
        // value gives false.
        String packageName = context.getPackageName();
        // From O the check uses a global setting; before O it asks NetworkScoreManager for the
        // active scorer.
        if (BuildInfo2.isAtLeastO()) {
            return packageName.equals(
                    Settings.Global.getString(context.getContentResolver(), "use_open_wifi_package"));
        }
        NetworkScoreManager scoreManager =
                (NetworkScoreManager) context.getSystemService(Context.NETWORK_SCORE_SERVICE);
        // A missing score service gives false instead of a null dereference.
        return scoreManager != null && packageName.equals(scoreManager.getActiveScorerPackage());
    }

    /** The SSID as shown to the user, without the platform's quotes. */
    public static String displaySsid(String ssid) {
        // Null and empty SSIDs give an empty string without calling formatSsid.
        return TextUtils.isEmpty(ssid) ? "" : NetworkUtil.formatSsid(ssid);
    }

    /** The Wi-Fi Assistant VPN service is gone, so it no longer counts as started. */
    public static void onGcsVpnDestroyed(Context context) {
        // Only the stored flag changes; the context argument is not read.
        ChellPrefs.gcsVpnStarted.set(false);
    }
}
