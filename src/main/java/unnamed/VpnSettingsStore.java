/*
 * Draws the address lazily on first request and stores it, then returns the stored one until reset
 * wipes the file and the next call draws a new one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The settings of the Wi-Fi Assistant VPN interface, kept until reset: its private address, picked
 * once at random in 10.0.0.0/8 (host part never 0 or 255).
 */
public final class VpnSettingsStore {
    private static final String FILE = "chell_vpn_settings";

    private VpnSettingsStore() {
    }

    /** The interface address as "a.b.c.d/32". */
    public static synchronized String getInterfaceAddress(Context context) {
        SharedPreferences prefs = prefs(context);
        String address = prefs.getString("interface_address", null);
        if (address == null) {
            SecureRandom random = new SecureRandom();
            address = "10." + random.nextInt(256) + "." + random.nextInt(256) + "."
                    + (1 + random.nextInt(254)) + "/32";
            prefs.edit().putString("interface_address", address).apply();
        }
        return address;
    }

    public static void reset(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
