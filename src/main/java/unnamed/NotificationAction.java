/*
 * An immutable value holding one notification button. NotificationActionBuilder creates it, and
 * NotificationBuilder.toPlatformAction turns it into a platform Notification.Action.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/** A button of a notification: icon, label and the intent sent when it is tapped. */
public final class NotificationAction {
    /**
     * Private and read only through getIcon; null means the action has no icon.
     */
    private final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    /**
     * May be null, and then toPlatformAction adds no remote inputs.
     */
    public final CompatRemoteInput[] remoteInputs;
    /**
     * Applied to the platform action builder and also written into that action's extras.
     */
    public final boolean allowGeneratedReplies;

    /**
     * Stores the references it is given.
     */
    NotificationAction(IconCompat icon, CharSequence title, PendingIntent actionIntent,
            Bundle extras, CompatRemoteInput[] remoteInputs, boolean allowGeneratedReplies) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
    }

    /** Returns the icon, or null for an action without one. */
    public IconCompat getIcon() {
        return icon;
    }
}
