/*
 * Contract for reading a ConditionSet configuration and an enabled switch, each for a given
 * Context.
 */
package unnamed;

import android.content.Context;

public interface PrimesConfig {
    ConditionSet getConfig(Context context);
    boolean isEnabled(Context context);
}
