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
    /** Whether the opt-in screen checks for VPN consent first. */
    public static final Flag vpnCheck = prefs.booleanFlag("vpn_check", true);

    private Flags() {
    }

    /** Flags load lazily on first read, so being initialized is all this asks for. */
    public static void checkInitialized() {
    }

    /** Flags load lazily on first read, so being initialized is all this asks for. */
    public static void ensureLoaded() {
    }

    /** Flags load lazily on first read, so being initialized is all this asks for. */
    public static void load() {
    }

    /** Marks the start of a session; flags load lazily, so there is nothing to prepare. */
    public static void markStarted() {
    }

    /** Drops cached flag values so the next reads see the values stored now. */
    public static void refresh() {
        Flag.invalidateAll();
    }

    public static long currentClock() {
        return System.currentTimeMillis();
    }

    /** Throws when called on the main thread. */
    public static void ensureBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    /** Throws when the calling thread has no looper. */
    public static void assertOnLooper() {
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Must be called on a looper thread");
        }
    }

    /** A context whose system service calls are attributed to the given call site. */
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
