/*
 * Callback that receives the activity whose start brings the app to the foreground.
 */
package unnamed;

import android.app.Activity;

/** Told by the lifecycle monitor when the app comes to the foreground (its first activity starts). */
public interface ForegroundListener {
    void onForeground(Activity activity);
}
