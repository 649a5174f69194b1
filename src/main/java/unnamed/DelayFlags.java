/*
 * Two boolean flags read per Context, answered by isDelayed and isSkipped.
 */
package unnamed;

import android.content.Context;

public interface DelayFlags {
    boolean isDelayed(Context context);

    boolean isSkipped(Context context);
}
