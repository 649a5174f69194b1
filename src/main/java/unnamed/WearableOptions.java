/*
 * A mutable options holder: the two lists start empty and grow through addAction or direct access,
 * and the ints keep their defaults until a caller sets them.
 */
package unnamed;

import android.app.Notification;

import java.util.ArrayList;

/**
 * What a notification shows on a wearable: its own list of actions and extra pages, and where the
 * content icon and the card go. Each field starts at the value a wearable assumes when the field
 * is left out of the notification's extras.
 */
public final class WearableOptions {
    public ArrayList<NotificationAction> actions = new ArrayList<>();
    public ArrayList<Notification> pages = new ArrayList<>();
    /** Bit 0 (1) lets the wearable start the content intent from the card. */
    public int flags = 1;
    /** Gravity.END. */
    public int contentIconGravity = 8388613;
    /** -1: no action is the content action. */
    public int contentActionIndex = -1;
    /** Gravity.BOTTOM. */
    public int gravity = 80;

    public WearableOptions() {
    }

    public void addAction(NotificationAction action) {
        // Duplicates are kept, and actions stay in the order they were added.
        actions.add(action);
    }
}
