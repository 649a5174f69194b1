/*
 * Decides from a push message's extras whether it carries a notification to display.
 */
package unnamed;

import android.os.Bundle;

/** Reads the notification part of a push message's extras. */
public final class NotificationBundles {
    private NotificationBundles() {
    }

    /** Whether the message carries a notification to display ("gcm.n.e" set to "1"). */
    public static boolean isNotificationEnabled(Bundle bundle) {
        // Either key counts, and only the exact string "1" does; a missing key gives null and so
        // false.
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(bundle.getString("gcm.notification.e"));
    }
}
