/*
 * Keeps the saved SSIDs in a string-set preference plus a cached copy: reads fill the cache
 * lazily, and each change edits a fresh copy of the stored set, stores it and then makes it the
 * cache. A connect sets the pending SSID and a loss clears it, each followed by a component sync.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The Wi-Fi side of the Wi-Fi Assistant: the current connection, the SSID waiting for evaluation
 * ({@link Prefs#savedSsid}) and the saved networks, the open networks the user allowed the
 * assistant to connect through. SSIDs are kept as the platform reports them (quoted).
 */
public final class WifiHelper {
    private static final ConfigFlag consentedNetworks =
            new PrefStore("chell").stringSetPref("consented_networks", Collections.emptySet());
    /** The saved networks as last read, or null before the first read. */
    private static volatile Set<String> savedNetworks;

    private WifiHelper() {
    }

    /** Returns the current Wi-Fi connection; callSite only tells the callers apart in the code. */
    public static WifiInfo getWifiInfo(Context context, int callSite) {
        WifiManager wifiManager = ChellUtils.getWifiManager(context, callSite);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** Reads the saved networks again. */
    public static void refresh(Context context) {
        savedNetworks = readSavedNetworks();
    }

    /**
     * Matches exactly, quotes included, so the quoted SSID and the bare name are different
     * entries; a null SSID always gives false.
     */
    public static boolean isSavedNetwork(String ssid) {
        Set<String> networks = savedNetworks;
        if (networks == null) {
            networks = readSavedNetworks();
            savedNetworks = networks;
        }
        return ssid != null && networks.contains(ssid);
    }

    /** Saves the network: the user allowed connecting through it. */
    public static synchronized void markNetworkConsented(String ssid) {
        // Read-modify-write under the class lock, so two concurrent changes cannot lose each
        // other's edit; adding an SSID already present still rewrites the preference.
        Set<String> networks = readSavedNetworks();
        networks.add(ssid);
        consentedNetworks.set(networks);
        savedNetworks = networks;
    }

    /** Forgets the network: the user rejected it. */
    public static synchronized void removeSavedNetwork(String ssid) {
        Set<String> networks = readSavedNetworks();
        // Removing an absent SSID leaves the set as it was but still rewrites it.
        networks.remove(ssid);
        consentedNetworks.set(networks);
        savedNetworks = networks;
    }

    /** A Wi-Fi network connected: its SSID waits for a score. */
    public static void onNetworkAvailable(Context context, Network network) {
        WifiInfo info = getWifiInfo(context, 0);
        String ssid = info == null ? null : info.getSSID();
        // With no connection info or an unreadable SSID, any earlier pending SSID is kept; the
        // components are synced anyway.
        if (ssid != null && !WifiManager.UNKNOWN_SSID.equals(ssid)) {
            Prefs.savedSsid.set(ssid);
        }
        // The score receiver listens while an SSID waits for its score.
        ChellUtils.syncComponents(context);
    }

    /** The Wi-Fi network went away: nothing waits for a score any more. */
    public static void onNetworkLost(Context context) {
        // Cleared before the sync, so the sync sees no SSID waiting.
        Prefs.savedSsid.clear();
        ChellUtils.syncComponents(context);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> readSavedNetworks() {
        Object stored = consentedNetworks.get();
        // A missing stored value gives an empty set; either way the caller gets its own mutable
        // copy.
        return stored == null ? new HashSet<>() : new HashSet<>((Set<String>) stored);
    }
}
