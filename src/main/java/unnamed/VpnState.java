/*
 * Mutable state shared across threads: each field is volatile, so writes are seen by later reads,
 * but the three fields are not updated together as one.
 */
package unnamed;

/**
 * Where the Wi-Fi Assistant VPN stands: the Wi-Fi network it runs on and its status, one of the
 * STATUS_ values (the type of the {@link NetworkEvent}s it reports).
 */
public final class VpnState {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTING = 1;
    /** The VPN went down: the network was lost, or it failed or was stopped. */
    public static final int STATUS_DISCONNECTED = 2;
    public static final int STATUS_CONNECTED = 3;
    /** The VPN went down because the user withdrew VPN consent or turned the assistant off. */
    public static final int STATUS_USER_STOPPED = 4;

    public volatile String ssid;
    public volatile String bssid;
    public volatile int status = STATUS_IDLE;

    @Override
    public String toString() {
        // The SSID goes through LogRedactor and bssid is left out, so the string carries neither
        // of them raw.
        return "VpnState[ssid=" + LogRedactor.redact(ssid) + ", status=" + status + "]";
    }
}
