package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

/**
 * Watches the device's subscriptions while the VNM controller runs: each change has the carrier
 * config read again on the VNM thread. Set up when the controller initializes, released on reset.
 */
public final class SubscriptionWatcher extends SubscriptionManager.OnSubscriptionsChangedListener {
    private final VcnContext state;
    private boolean registered;
    /** The carrier config the controller had when the watch started. */
    ConfigHolder config;

    public SubscriptionWatcher(VcnContext state) {
        this.state = state;
    }

    /** Starts the watch, unless it runs already. */
    public void initialize(Context context, ConfigHolder config) {
        this.config = config;
        if (registered) {
            return;
        }
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            manager.addOnSubscriptionsChangedListener(state.executor, this);
        } else {
            manager.addOnSubscriptionsChangedListener(this);
        }
        registered = true;
    }

    /** Stops the watch, if it runs. */
    public void release(Context context) {
        if (!registered) {
            return;
        }
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        if (manager != null) {
            manager.removeOnSubscriptionsChangedListener(this);
        }
        registered = false;
    }

    @Override
    public void onSubscriptionsChanged() {
        state.dispatcher.submit(VcnAction.refreshConfig);
    }
}
