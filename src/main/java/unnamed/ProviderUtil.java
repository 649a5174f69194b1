/*
 * Posts a change notification on a fixed content URI so that observers registered on it can
 * reload.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/** Tells observers of the app's content provider that the bridge or Wormhole state changed. */
public final class ProviderUtil {
    private static final Uri STATE_URI = Uri.parse("content://com.google.android.apps.gcs.dump");

    private ProviderUtil() {
    }

    /** Does nothing before the app context is set up. */
    public static void notifyStateChanged() {
        Context context = PrefStore.appContext;
        if (context != null) {
            // Passing no originating observer means every observer of the URI is notified.
            context.getContentResolver().notifyChange(STATE_URI, null);
        }
    }
}
