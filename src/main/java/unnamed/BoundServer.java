/*
 * Starts a ServerCore at construction and shuts it down when the host service is destroyed,
 * serving the binder held in a shared BinderSlot.
 */
package unnamed;

import android.os.IBinder;

/**
 * A server started for a hosting service: it serves the binder its transport put in the slot and
 * shuts down when the service is destroyed.
 */
public final class BoundServer extends ServerHandle {

    private final ServerCore core;
    private final BinderSlot slot;
    private volatile boolean shutdown;

    public BoundServer(ServerCore core, BinderSlot slot, LifecycleAwareService host) {
        this.core = core;
        this.slot = slot;
        core.start();
        host.addDestroyListener(this::shutdown);
    }

    /** The binder to return from the hosting service's onBind. */
    public IBinder getBinder() {
        // Null until a binder is stored in the slot.
        return slot.binder;
    }

    @Override
    public void shutdown() {
        // Set before core.shutdown, so isShutdown is true even if that call throws.
        shutdown = true;
        core.shutdown();
    }

    @Override
    public boolean isShutdown() {
        return shutdown;
    }
}
