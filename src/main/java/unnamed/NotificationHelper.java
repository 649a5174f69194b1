/*
 * Static helpers for the notification manager. notify makes sure the notification's channel exists
 * before posting; the channel is created on demand with the app's label as its name and low
 * importance. cancel removes only the scored-open-network notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Posts and cancels the app's notifications and makes sure their channels exist. */
public final class NotificationHelper {
    /** The id of the notification offering a scored open network. */
    private static final int NETWORK_NOTIFICATION_ID = 3;

    private NotificationHelper() {
    }

    /** Posts the notification under id, first creating its channel if needed. */
    public static void notify(Context context, int id, Notification notification) {
        String channelId = notification.getChannelId();
        // A notification built without a channel id triggers no channel creation.
        if (channelId != null) {
            ensureChannel(context, channelId);
        }
        manager(context).notify(id, notification);
    }

    /** Cancels the notification offering a scored open network. */
    public static void cancel(Context context) {
        // Only id 3 is cancelled; notifications posted under other ids remain.
        manager(context).cancel(NETWORK_NOTIFICATION_ID);
    }

    /** Creates the channel, named after the app, unless it exists. */
    public static void ensureChannel(Context context, String channelId) {
        NotificationManager manager = manager(context);
        // An existing channel is left as it is, so its name and importance are never set again
        // here.
        if (manager.getNotificationChannel(channelId) == null) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(
                    new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW));
        }
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
