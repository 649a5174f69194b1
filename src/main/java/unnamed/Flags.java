package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

/**
 * App flags under the "Chell__" prefix and the small helpers that go with reading them.
 */
public final class Flags {
    private static final PhenotypeFlagFactory prefs =
            new PhenotypeFlagFactory("gcs_phenotype_prefs").withPrefix("Chell__");

    public static final Flag helpUrl = prefs.stringFlag("help_url", "https://support.example/wifi-assistant");
    public static final Flag vpnCheck = prefs.booleanFlag("vpn_check", true);

    private Flags() {
    }

    public static void checkInitialized() {
    }

    public static void ensureLoaded() {
    }

    public static void load() {
    }

    public static void markStarted() {
    }

    public static void refresh() {
        Flag.invalidateAll();
    }

    public static long currentClock() {
        return System.currentTimeMillis();
    }

    public static void ensureBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    public static void assertOnLooper() {
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Must be called on a looper thread");
        }
    }

    public static Context createAttributionContext(Context context, int callSite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.createAttributionContext("gcs_" + callSite);
        }
        return context;
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
