/*
 * Per-Context reads of a Duration2 configuration, a SchedulerConfig and an enabled switch.
 */
package unnamed;

import android.content.Context;

public interface ServiceFlags {
    Duration2 getConfig(Context context);

    SchedulerConfig getScheduler(Context context);

    boolean isEnabled(Context context);
}
