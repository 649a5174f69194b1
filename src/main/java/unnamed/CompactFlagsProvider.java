/*
 * Contract for reading a Duration2 configuration for a Context.
 */
package unnamed;

import android.content.Context;

public interface CompactFlagsProvider {
    Duration2 getConfig(Context context);
}
