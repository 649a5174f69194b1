package unnamed;

import android.content.Context;

/**
 * Supplies the transport Duration2 configuration for a given Context.
 */
public interface TransportFlags {
    Duration2 getConfig(Context context);
}
