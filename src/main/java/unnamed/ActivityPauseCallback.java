/*
 * A one-method callback interface, so a lambda can serve as the pause listener.
 */
package unnamed;

import android.app.Activity;

/** Told by the lifecycle monitor when an activity of the app pauses. */
public interface ActivityPauseCallback {
    void onActivityPaused(Activity activity);
}
