/*
 * A value key for a Wi-Fi network, compared and hashed on SSID and BSSID together so it can key
 * maps and sets.
 */
package unnamed;

import android.text.TextUtils;

/** Identifies a Wi-Fi network to the scorer: its SSID (quoted, as the platform reports it) and BSSID. */
public final class WifiNetworkKey {
    public final String ssid;
    public final String bssid;

    public WifiNetworkKey(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WifiNetworkKey)) {
            return false;
        }
        WifiNetworkKey other = (WifiNetworkKey) o;
        // TextUtils.equals treats two nulls as equal, so two keys that both lack a BSSID can
        // match.
        return TextUtils.equals(ssid, other.ssid) && TextUtils.equals(bssid, other.bssid);
    }

    @Override
    public int hashCode() {
        // A null part counts as 0. For example, a null SSID with BSSID "b" hashes to 0 * 31 +
        // "b".hashCode(), which is 98.
        return (ssid == null ? 0 : ssid.hashCode()) * 31 + (bssid == null ? 0 : bssid.hashCode());
    }

    @Override
    public String toString() {
        return "WifiNetworkKey[" + ssid + "," + bssid + "]";
    }
}
