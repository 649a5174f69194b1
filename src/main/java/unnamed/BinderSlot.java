/*
 * Holds one volatile binder reference, null until a server stores one.
 */
package unnamed;

import android.os.IBinder;

/** Holds the binder a server publishes, for the service to return from onBind. */
public final class BinderSlot {

    public volatile IBinder binder;

    public BinderSlot() {}
}
