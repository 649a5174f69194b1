/*
 * Posts one of two messages under a single shared notification id, so a newer message replaces an
 * older one. Every post creates the channel and then clears PlayServicesUtil.checked, so the next
 * clearAvailabilityNotifications call cancels the notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Tells the user, with a notification, that Play services needs attention. */
public final class PlayServicesAvailability {

    public static final PlayServicesAvailability instance = new PlayServicesAvailability();
    private static final String CHANNEL_ID = "com.google.android.gms.availability";

    private PlayServicesAvailability() {}

    public void showErrorNotification(Context context, int errorCode) {
        post(context, "Google Play services error", "Google Play services is unavailable (error " + errorCode + ").");
    }

    public void showUpdateNotification(Context context) {
        post(context, "Google Play services is updating", "Apps may not work until the update finishes.");
    }

    private void post(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service nothing is posted, and checked keeps its value.
        if (manager == null) {
            return;
        }
        // Creating a channel that already exists does not reset it, so doing this on every post
        // only makes sure the channel exists before notify.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build();
        manager.notify(PlayServicesUtil.AVAILABILITY_NOTIFICATION_ID, notification);
        // Re-arms the one-time clear, which would otherwise skip cancelling this notification.
        PlayServicesUtil.checked.set(false);
    }
}
