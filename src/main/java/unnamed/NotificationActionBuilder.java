/*
 * Turns an icon resource id, a label and an intent into a NotificationAction with the label cut to
 * the builder's maximum length.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/** Builds a {@link NotificationAction} from an icon resource, a label and an intent. */
public final class NotificationActionBuilder {
    private final IconCompat icon;
    private final CharSequence title;
    private final PendingIntent intent;
    /**
     * A fresh empty bundle, so actions made here never have null extras.
     */
    private final Bundle extras = new Bundle();

    /** An icon id of 0 makes an action without an icon. */
    public NotificationActionBuilder(int iconResId, CharSequence title, PendingIntent intent) {
        // Resource id 0 means no icon, so getIcon on the built action returns null.
        this.icon = iconResId == 0 ? null : IconCompat.createWithResource("", iconResId);
        this.title = NotificationBuilder.limitLength(title);
        this.intent = intent;
    }

    public NotificationAction build() {
        // Actions made here never carry remote inputs and always allow generated replies.
        return new NotificationAction(icon, title, intent, extras, null, true);
    }
}
