/*
 * Builds a new state Bundle on each call from GcsFlags and BridgeUtil, so nothing is cached in the
 * binder. Transactions and direct calls both go through getState.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder of GcsStateService: serves GCS's state as GcsStateWorkItem reports it (whether the
 * user used the Bridge switch, whether Bridge is ready and whether it is on) plus the Bridge state
 * code of BridgeUtil. Transaction {@link #GET_STATE} writes the state Bundle into the reply; a
 * client in the same process can call {@link #getState} directly.
 */
public final class StateBinder extends Binder {
    public static final int GET_STATE = FIRST_CALL_TRANSACTION;

    private final Context context;

    public StateBinder(Context context) {
        // Holds the application context, when there is one, instead of the given context, so the
        // binder does not keep a shorter-lived context alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Bundle getState() {
        Bundle state = new Bundle();
        // The flag value is cast to Boolean and unboxed, so a null value would throw.
        state.putBoolean("user_interacted_with_bridge_toggle", (Boolean) GcsFlags.userInteractedWithBridgeToggle.getValue());
        state.putInt("bridge_state", BridgeUtil.getBridgeState(context));
        state.putBoolean("bridge_ready", BridgeUtil.isBridgeReady(context));
        state.putBoolean("stack_mode_enabled", BridgeUtil.isStackModeEnabled());
        return state;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code goes to Binder's own handling of the platform's standard transactions.
        if (code != GET_STATE) {
            return super.onTransact(code, data, reply, flags);
        }
        Bundle state = getState();
        // reply is null for one-way calls, which get nothing back. Returning true still marks the
        // transaction as handled.
        if (reply != null) {
            reply.writeBundle(state);
        }
        return true;
    }
}
