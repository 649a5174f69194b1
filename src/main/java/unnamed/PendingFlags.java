/*
 * Combines FLAG_UPDATE_CURRENT, which makes an existing matching PendingIntent take the new
 * intent's extras, with the app's default flags.
 */
package unnamed;

import android.app.PendingIntent;

/**
 * The flags of the pending intents of the Wi-Fi Assistant notifications: each notification's
 * intents carry the current network's extras, not those of an earlier notification's intents.
 */
public final class PendingFlags {
    private PendingFlags() {
    }

    public static int getFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.defaultFlags();
    }
}
