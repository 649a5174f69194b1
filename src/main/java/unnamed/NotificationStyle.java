package unnamed;

import android.app.Notification;

/** A rich layout for a notification built by {@link NotificationBuilder}. */
public abstract class NotificationStyle {

    /** Returns the platform style with this style's content. */
    abstract Notification.Style toPlatformStyle();
}
