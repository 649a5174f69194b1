/*
 * Per-Context reads of a Duration2 configuration, a long timeout and an enabled switch.
 */
package unnamed;

import android.content.Context;

public interface ProcessFlags {
    Duration2 getConfig(Context context);

    long getTimeout(Context context);

    boolean isEnabled(Context context);
}
