package unnamed;

import android.os.Binder;
import android.os.Parcel;

/**
 * The one-way binder a server endpoint receives transactions on. It holds its handler only until
 * {@link #detach()}, so a client still holding the binder does not keep the endpoint alive; later
 * transactions are refused.
 */
public final class LifecycleHelper extends Binder {
    private volatile BinderTransport handler;

    public LifecycleHelper(BinderTransport handler) {
        this.handler = handler;
    }

    public void detach() {
        handler = null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Reading the volatile field once means a detach racing with this call cannot turn the
        // checked handler null before it is used.
        BinderTransport current = handler;
        if (current == null) {
            return false;
        }
        return current.handleTransaction(code, data);
    }
}
