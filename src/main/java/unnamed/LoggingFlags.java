/*
 * Per-Context reads of a Duration2 configuration, a long limit and three boolean switches.
 */
package unnamed;

import android.content.Context;

public interface LoggingFlags {
    Duration2 getConfig(Context context);

    long getLimit(Context context);

    boolean isEnabled(Context context);

    boolean isEnabledForDebug(Context context);

    boolean isSampled(Context context);
}
