/*
 * Cancels the Wi-Fi Assistant's notifications by their fixed ids.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** The Wi-Fi Assistant's notifications: 2 warm welcome, 3 open network offer, 4 onboarding. */
public final class ChellNotifications {
    /**
     * Any new notification id has to be added here for cancelAll to clear it.
     */
    private static final int[] IDS = {2, 3, 4};

    private ChellNotifications() {
    }

    public static void cancelAll(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : IDS) {
            // Cancelling an id that is not showing has no effect.
            manager.cancel(id);
        }
    }
}
