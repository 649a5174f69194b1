/*
 * Turns its two fields into a platform big-picture style when the notification is built.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

/** Shows a picture in the expanded notification, optionally hiding the large icon there. */
public final class BigPictureStyle extends NotificationStyle {
    public IconCompat bigPicture;
    /** Whether the large icon is left out of the expanded notification. */
    public boolean hideLargeIcon;

    public BigPictureStyle() {
    }

    @Override
    Notification.Style toPlatformStyle() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        if (bigPicture != null) {
            style.bigPicture(bigPicture.toIcon());
        }
        if (hideLargeIcon) {
            // A null large icon is what hides it in the expanded view. The cast picks the Icon
            // overload, since a bare null would be ambiguous with the Bitmap one.
            style.bigLargeIcon((Icon) null);
        }
        return style;
    }
}
