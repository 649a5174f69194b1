/*
 * Forwards each transaction's code and data to one handler until detach; the reply parcel and the
 * flags are not passed on.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;

/**
 * The binder a server hands out: every transaction goes to its handler, which must read what it
 * needs, the caller's uid too, before returning.
 */
public final class HostBinder extends Binder {

    private volatile BinderTransport handler;

    public HostBinder(BinderTransport handler) {
        this.handler = handler;
    }

    /** Stops passing transactions on. */
    public void detach() {
        handler = null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Read once into a local, so a detach between the check and the call cannot cause a
        // NullPointerException; after detach every transaction returns false.
        BinderTransport target = handler;
        return target != null && target.handleTransaction(code, data);
    }
}
