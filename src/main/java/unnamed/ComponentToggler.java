/*
 * Writes a component's enabled state without checking the current one and logs the outcome under
 * the PackageManagerHelper tag. A RuntimeException from the package manager is logged rather than
 * thrown, so callers never see a failure.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/** Enables or disables one of the app's own components. */
public final class ComponentToggler {
  private ComponentToggler() {}

  public static void setEnabled(Context context, Class<?> component, boolean enabled) {
    try {
      context
          .getPackageManager()
          .setComponentEnabledSetting(
              new ComponentName(context, component.getName()),
              enabled
                  ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                  : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
              PackageManager.DONT_KILL_APP);
      // Reached only when the write returned without throwing.
      Log.d("PackageManagerHelper", component.getName() + " " + (enabled ? "enabled" : "disabled"));
    } catch (RuntimeException e) {
      Log.d("PackageManagerHelper", component.getName() + " could not be " + (enabled ? "enabled" : "disabled"), e);
    }
  }
}
