/*
 * Holds a title and a text, each passed through the builder's length limit when set, and copies
 * them into a platform big-text style.
 */
package unnamed;

import android.app.Notification;

/** Shows a long text in the expanded notification, under its own title. */
public final class BigTextNotificationStyle extends NotificationStyle {
    private CharSequence bigContentTitle;
    private CharSequence bigText;

    public BigTextNotificationStyle() {
    }

    public void setBigContentTitle(CharSequence title) {
        bigContentTitle = NotificationBuilder.limitLength(title);
    }

    public void setBigText(CharSequence text) {
        bigText = NotificationBuilder.limitLength(text);
    }

    @Override
    Notification.Style toPlatformStyle() {
        // Either value is still null here if its setter was never called.
        return new Notification.BigTextStyle().setBigContentTitle(bigContentTitle).bigText(bigText);
    }
}
