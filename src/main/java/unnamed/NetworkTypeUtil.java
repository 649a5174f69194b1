/*
 * Static checks of device state that decide whether a network may be used: doze, airplane mode,
 * mobile data, Wi-Fi, telephony hardware, SIM readiness and Data Saver. Each method reads one
 * system service or setting on every call and keeps nothing, so each answer is the state at that
 * moment. A missing system service gives false rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** The device and radio settings that decide which networks may be used. */
public final class NetworkTypeUtil {
    private NetworkTypeUtil() {
    }

    /** Whether the device is in doze (idle) mode, where apps lose network access. */
    public static boolean isDeviceIdle(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A null PowerManager counts as not idle.
        return powerManager != null && powerManager.isDeviceIdleMode();
    }

    public static boolean isAirplaneModeOn(Context context) {
        // The default of 0 makes an absent setting read as off; any non-zero value counts as on.
        return Settings.Global.getInt(
                context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Whether mobile data is switched on. */
    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager telephonyManager = TelephonyUtil.getTelephonyManager(context);
        // No TelephonyManager, as on a device without telephony, reads as data off.
        return telephonyManager != null && telephonyManager.isDataEnabled();
    }

    /** Whether Wi-Fi is switched on. */
    public static boolean isWifiEnabled2(Context context) {
        // The WifiManager is taken from the application context, not from the caller's context.
        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Whether the device has a mobile radio at all. */
    public static boolean isEligible(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** Whether a SIM is in and ready. */
    public static boolean isConfigured(Context context) {
        TelephonyManager telephonyManager = TelephonyUtil.getTelephonyManager(context);
        // Only SIM_STATE_READY counts; an absent, locked or PIN-protected SIM gives false.
        return telephonyManager != null
                && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Whether Data Saver restricts this app's background data. */
    public static boolean isRestricted(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the ENABLED status counts; DISABLED, and WHITELISTED for an app exempted from Data
        // Saver, both give false.
        return connectivityManager != null
                && connectivityManager.getRestrictBackgroundStatus()
                        == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
