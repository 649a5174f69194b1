/*
 * Gathers notification content through fluent setters and public fields, then build assembles a
 * platform Notification.Builder for the channel. Texts are passed through limitLength when they
 * are set. Timestamp, small icon, delete intent, flags and defaults are staged in a private
 * Notification object; its flags are ORed into the result after the platform build. build reads
 * the current state each time, so it can be called again after further changes.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

/**
 * Collects the parts of a notification for a channel and builds the platform {@link Notification}.
 * Texts are cut to {@value #MAX_CHARSEQUENCE_LENGTH} characters, as the platform would.
 */
public final class NotificationBuilder {
    /**
     * 5 * 1024, so texts keep at most 5120 characters.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    private final String channelId;
    /**
     * Actions are added to the platform builder in this order.
     */
    private final ArrayList<NotificationAction> actions = new ArrayList<>();
    private final Bundle extras = new Bundle();
    /**
     * Used only as storage for when, icon, deleteIntent, defaults and flags; it is never returned.
     */
    private final Notification notification = new Notification();
    private CharSequence contentTitle;
    private CharSequence contentText;
    private CharSequence subText;
    private NotificationStyle style;
    public PendingIntent contentIntent;
    public IconCompat largeIcon;
    /** One of the Notification.PRIORITY_* values, from -2 to 2. */
    public int priority;
    public boolean showWhen = true;
    public String category;
    /** The accent colour; 0 for none. */
    public int color;
    /** One of the Notification.VISIBILITY_* values. */
    public int visibility;
    /**
     * With 0 here and progressIndeterminate false, build calls setProgress(0, 0, false), which
     * shows no progress bar; progress is always 0, so a determinate bar starts empty.
     */
    public int progressMax;
    public boolean progressIndeterminate;
    /** Whether the notification stays on this device and is not bridged to others. */
    public boolean localOnly;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp is taken when the builder is created, not when build runs.
        notification.when = System.currentTimeMillis();
    }

    /**
     * A 6000-character text becomes its first 5120 characters; null and shorter texts are returned
     * unchanged.
     */
    static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitLength(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = limitLength(text);
        return this;
    }

    public NotificationBuilder setSubText(CharSequence text) {
        subText = limitLength(text);
        return this;
    }

    public NotificationBuilder setSmallIcon(int iconResId) {
        notification.icon = iconResId;
        return this;
    }

    public NotificationBuilder setDeleteIntent(PendingIntent intent) {
        notification.deleteIntent = intent;
        return this;
    }

    /** Whether tapping the notification also dismisses it. */
    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
        return this;
    }

    /** Makes an update of the notification alert (sound, vibration) only the first time. */
    public NotificationBuilder setOnlyAlertOnce() {
        setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        return this;
    }

    /** Uses the default sound, vibration and lights. */
    public NotificationBuilder applyDefaults() {
        notification.defaults = Notification.DEFAULT_ALL;
        setFlag(Notification.FLAG_SHOW_LIGHTS, true);
        return this;
    }

    /** Shows the whole notification on the lock screen. */
    public NotificationBuilder setPublicVisibility() {
        visibility = Notification.VISIBILITY_PUBLIC;
        return this;
    }

    public NotificationBuilder setStyle(NotificationStyle style) {
        this.style = style;
        return this;
    }

    public NotificationBuilder addAction(NotificationAction action) {
        // A null action is ignored.
        if (action != null) {
            actions.add(action);
        }
        return this;
    }

    public NotificationBuilder addAction(int iconResId, CharSequence title, PendingIntent intent) {
        actions.add(new NotificationActionBuilder(iconResId, title, intent).build());
        return this;
    }

    /** Returns the extras, which go into the built notification. */
    public Bundle getExtras() {
        // The live bundle is returned, so changes made to it before build are included in the
        // notification.
        return extras;
    }

    /**
     * Setting ORs the mask in, clearing ANDs its complement: flags 0b1100 cleared with mask 0b0100
     * give 0b1000.
     */
    private void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        // A new platform builder is created on each call, so build never changes this builder's
        // state.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setDefaults(notification.defaults)
                .setPriority(priority)
                .setCategory(category)
                .setColor(color)
                .setVisibility(visibility)
                .setLocalOnly(localOnly)
                .setProgress(progressMax, 0, progressIndeterminate);
        // The large icon is only set when one was given.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon.toIcon());
        }
        for (NotificationAction action : actions) {
            builder.addAction(toPlatformAction(action));
        }
        if (style != null) {
            builder.setStyle(style.toPlatformStyle());
        }
        builder.addExtras(extras);
        Notification built = builder.build();
        // Flags with no setter on Notification.Builder, such as FLAG_SHOW_LIGHTS from
        // applyDefaults, reach the result only through this OR; flags the platform set during
        // build stay set.
        built.flags |= notification.flags;
        return built;
    }

    private static Notification.Action toPlatformAction(NotificationAction action) {
        IconCompat icon = action.getIcon();
        Notification.Action.Builder builder = new Notification.Action.Builder(
                icon == null ? (Icon) null : icon.toIcon(), action.title, action.actionIntent);
        // The action's extras are copied so the putBoolean below does not change the action's own
        // bundle.
        Bundle actionExtras =
                action.extras != null ? new Bundle(action.extras) : new Bundle();
        actionExtras.putBoolean("android.support.allowGeneratedReplies",
                action.allowGeneratedReplies);
        builder.setAllowGeneratedReplies(action.allowGeneratedReplies);
        builder.addExtras(actionExtras);
        if (action.remoteInputs != null) {
            for (RemoteInput input : CompatRemoteInput.toPlatformInputs(action.remoteInputs)) {
                builder.addRemoteInput(input);
            }
        }
        return builder.build();
    }
}
