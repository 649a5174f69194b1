/*
 * Tracks the Wi-Fi Assistant's per-network state in preferences and acts on the platform for it.
 * The avoided list lives in one stored string set, and sendRecommendation rewrites it whole: it
 * prunes old entries, adds one for a rejected network, and only then, if this app is the active
 * scorer, pushes a floor score through NetworkScoreManager. Scans go through the synchronized
 * startScan, which shares lastScanElapsedMs to space them out. requestRescan does nothing until
 * initialize has stored the application context.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkKey;
import android.net.NetworkScoreManager;
import android.net.RssiCurve;
import android.net.ScoredNetwork;
import android.net.WifiKey;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The open networks as the Wi-Fi Assistant sees them: the network under evaluation (scored), the
 * ones the user let it manage, the networks it asked the scorer to avoid (kept as
 * "ssid|bssid|until-millis|reason" entries) and the Wi-Fi scans it starts.
 */
public final class WifiNetworks {
    /** Scans closer together than this are skipped unless forced. */
    private static final long MIN_SCAN_INTERVAL_MS = 10_000;

    /**
     * Kept as a string set in the "chell" store; each element is one
     * "ssid|bssid|until-millis|reason" record, with a null BSSID written as empty.
     */
    private static final ConfigFlag avoidedNetworks =
            new PrefStore("chell").stringSetPref("avoided_networks", Collections.emptySet());
    private static volatile Context appContext;
    /**
     * Starts one interval in the past so the first scan is never held back: at elapsedRealtime 0,
     * 0 - (-10000) = 10000, which is not below the 10000 ms limit.
     */
    private static long lastScanElapsedMs = -MIN_SCAN_INTERVAL_MS;

    private WifiNetworks() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Whether the network is the one whose score the assistant evaluated. */
    public static boolean isScoredNetwork(String ssid) {
        // A null or empty SSID is never the scored network.
        return !TextUtils.isEmpty(ssid) && ssid.equals(Prefs.savedSsid.get());
    }

    /** Whether the user let the assistant connect through the network. */
    public static boolean isManagedNetwork(String ssid) {
        return WifiHelper.isSavedNetwork(ssid);
    }

    /** Drops what the assistant keeps about the network between connections. */
    @SuppressWarnings("unchecked")
    public static void resetNetwork(String ssid) {
        if (ssid == null) {
            return;
        }
        for (ConfigFlag set : new ConfigFlag[] {
                ChellNetworkPrefs.networksAwaitingConnection, ChellNetworkPrefs.networksMarkedForRemoval}) {
            // Edits a copy of the stored set and writes it back only when the SSID was present, so
            // an unknown SSID leaves both preferences untouched.
            Set<String> ssids = new HashSet<>((Set<String>) set.get());
            if (ssids.remove(ssid)) {
                set.set(ssids);
            }
        }
    }

    /**
     * Records the recommendation and, when this app is the system's scorer, gives an avoided
     * network the lowest score so the platform leaves it.
     */
    @SuppressWarnings("unchecked")
    public static void sendRecommendation(Context context, NetworkRecommendation recommendation) {
        WifiNetworkKey key = recommendation.key;
        // The whole list is read, pruned and written back in one pass, and it is written even when
        // nothing changed.
        Set<String> entries = new HashSet<>((Set<String>) avoidedNetworks.get());
        long now = System.currentTimeMillis();
        for (Iterator<String> it = entries.iterator(); it.hasNext(); ) {
            String entry = it.next();
            // The -1 limit keeps trailing empty fields, so an entry with an empty reason still
            // splits into four parts.
            String[] parts = entry.split("\\|", -1);
            // Drops this network's earlier entry and any entry that ran out. An SSID may hold the
            // separator, so the expiry is read from the end.
            if (parts.length < 4 || Long.parseLong(parts[parts.length - 2]) <= now
                    || entry.startsWith(key.ssid + "|" + nullToEmpty(key.bssid) + "|")) {
                it.remove();
            }
        }
        // A rejection adds a fresh entry: with now = 1000 and seconds = 60, until-millis is 61000,
        // and the first call after that prunes it. An acceptance only removes this network's
        // earlier entry.
        if (!recommendation.accept) {
            entries.add(key.ssid + "|" + nullToEmpty(key.bssid) + "|" + (now + recommendation.seconds * 1000L)
                    + "|" + recommendation.reason);
        }
        avoidedNetworks.set(entries);
        LogDelegate.logInfo("WifiNetworks", "Recommendation: %s", recommendation);

        // A score is pushed only for a rejection and only while this app is the active scorer;
        // otherwise the stored list is the only effect.
        if (recommendation.accept || !GcsSettings.isActiveScorer(context)) {
            return;
        }
        try {
            NetworkScoreManager scoreManager =
                    (NetworkScoreManager) context.getSystemService(Context.NETWORK_SCORE_SERVICE);
            ScoredNetwork avoided = new ScoredNetwork(new NetworkKey(new WifiKey(key.ssid, key.bssid)),
                    new RssiCurve(-128, 256, new byte[] {Byte.MIN_VALUE}));
            scoreManager.updateScores(new ScoredNetwork[] {avoided});
        } catch (RuntimeException e) {
            LogDelegate.logWarningWithThrowable("WifiNetworks", e, "Could not score %s",
                    LogRedactor.redact(key.ssid));
        }
    }

    /** Starts a Wi-Fi scan so the platform finds the networks around again. */
    public static void requestRescan() {
        // Reads the volatile field once, since initialize may set it from another thread; before
        // initialize no scan is started.
        Context context = appContext;
        if (context != null) {
            // Forced, so the ten-second spacing is ignored, but the scan time is still recorded
            // for later unforced calls.
            startScan(ChellUtils.getWifiManager(context, 0), true);
        }
    }

    /** Starts a Wi-Fi scan unless one started moments ago; force skips that check. */
    public static synchronized boolean startScan(WifiManager wifiManager, boolean force) {
        long now = SystemClock.elapsedRealtime();
        // Returns false without scanning for a null manager or an unforced call within 10 s. For
        // example, a last scan at 5000 ms and now at 12000 ms give 7000, which is below 10000, so
        // the call is skipped.
        if (wifiManager == null || (!force && now - lastScanElapsedMs < MIN_SCAN_INTERVAL_MS)) {
            return false;
        }
        // The time is recorded before the platform call, so even a scan the platform refuses
        // starts a new ten-second window.
        lastScanElapsedMs = now;
        return wifiManager.startScan();
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
