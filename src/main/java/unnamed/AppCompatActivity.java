/*
 * Lazily creates one FragmentManager per activity when it is first requested. When the activity is
 * destroyed, it tells that manager to tear down before the platform's own destroy handling runs.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;

/** An activity that hosts {@link Fragment}s through its {@link FragmentManager}. */
public class AppCompatActivity extends Activity {
    private FragmentManager fragmentManager;

    public AppCompatActivity() {
    }

    /** Returns the window's action bar, or null for a theme without one. */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public FragmentManager getSupportFragmentManager() {
        // The manager is built on the first call and reused afterwards, so every caller gets the
        // same instance for this activity.
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    @Override
    protected void onDestroy() {
        // This step is skipped when nothing ever asked for the manager, so no manager is created
        // just to be destroyed.
        if (fragmentManager != null) {
            fragmentManager.dispatchDestroy();
        }
        super.onDestroy();
    }
}
