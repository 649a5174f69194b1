/*
 * Adds FLAG_IMMUTABLE from API 23 on; on older releases no flags are added.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * The flags the app's pending intents are created with.
 */
public final class PendingIntentFlags {
    private PendingIntentFlags() {
    }

    public static int defaultFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
