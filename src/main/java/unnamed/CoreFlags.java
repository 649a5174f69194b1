/*
 * Contract for reading a Duration2 configuration for a Context.
 */
package unnamed;

import android.content.Context;

public interface CoreFlags {
    Duration2 getConfig(Context context);
}
