/*
 * A one-method callback interface, so a lambda can serve as the resume listener.
 */
package unnamed;

import android.app.Activity;

/** Told by the lifecycle monitor when an activity of the app resumes. */
public interface ActivityResumeCallback {
    void onActivityResumed(Activity activity);
}
