/*
 * Keeps the session in its own private preferences file; start overwrites both entries and reset
 * wipes them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The current or last session of the Wi-Fi Assistant VPN: its network and when it came up. */
public final class VpnSessionStore {
    private static final String FILE = "chell_vpn_session";

    private VpnSessionStore() {
    }

    /**
     * The start time is wall-clock milliseconds; apply updates memory at once and writes to disk
     * in the background.
     */
    public static void start(Context context, String ssid) {
        prefs(context).edit()
                .putString("ssid", ssid)
                .putLong("connected_at_millis", System.currentTimeMillis())
                .apply();
    }

    public static void reset(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
