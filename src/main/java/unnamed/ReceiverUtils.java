/*
 * Wraps Context.registerReceiver so callers need not branch on API level. From API 33 the
 * overloads that take an export flag are used, and below it the older overloads without one. Both
 * methods return what registerReceiver returns: the current sticky intent, or null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** Registers broadcast receivers at runtime with the export flags newer platforms require. */
public final class ReceiverUtils {
    /** Context.RECEIVER_NOT_EXPORTED: for broadcasts from the system or from this app only. */
    public static final int DEFAULT_FLAGS = 4;
    /** Context.RECEIVER_EXPORTED: for broadcasts that other apps send. */
    private static final int EXPORTED_FLAGS = 2;

    private ReceiverUtils() {
    }

    /** Registers for system broadcasts (or this app's own). */
    public static Intent registerReceiver(
            Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and newer the flag overload is used, and DEFAULT_FLAGS keeps the receiver
        // closed to other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, DEFAULT_FLAGS);
        }
        return context.registerReceiver(receiver, filter);
    }

    /** Registers for broadcasts from other apps, accepted only from senders holding permission. */
    public static Intent registerProtectedReceiver(
            Context context, BroadcastReceiver receiver, IntentFilter filter, String permission) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The null scheduler makes onReceive run on the main thread. EXPORTED_FLAGS opens the
            // receiver, and the permission still limits who may send to it.
            return context.registerReceiver(receiver, filter, permission, null, EXPORTED_FLAGS);
        }
        return context.registerReceiver(receiver, filter, permission, null);
    }
}
