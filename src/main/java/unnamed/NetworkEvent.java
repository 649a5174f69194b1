/*
 * A value object for one VPN state change on a network. Its log text hides the network identity.
 */
package unnamed;

/** A change of the Wi-Fi Assistant VPN on one network; type is a {@link VpnState} status. */
public final class NetworkEvent {
    public final String ssid;
    public final String bssid;
    public final int type;

    public NetworkEvent(String ssid, String bssid, int type) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.type = type;
    }

    @Override
    public String toString() {
        // The SSID goes through LogRedactor and the BSSID is left out, so neither is printed
        // plainly.
        return "NetworkEvent[" + LogRedactor.redact(ssid) + ", type=" + type + "]";
    }
}
