/*
 * Sets a manifest component's enabled state through PackageManager, first reading its current
 * state so that an unchanged state causes no write.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/** Turns a manifest component of the app on or off, leaving the process running. */
public final class ComponentToggle {
    private ComponentToggle() {
    }

    public static void setEnabled(Context context, Class<?> component, boolean enabled) {
        ComponentName name = new ComponentName(context, component);
        int state = enabled
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        PackageManager packageManager = context.getPackageManager();
        // Writing the same state again is skipped.
        if (packageManager.getComponentEnabledSetting(name) != state) {
            // A component never toggled reports COMPONENT_ENABLED_STATE_DEFAULT, which matches
            // neither target, so the first call always writes; DONT_KILL_APP keeps the app's
            // process alive through the change.
            packageManager.setComponentEnabledSetting(name, state, PackageManager.DONT_KILL_APP);
        }
    }
}
