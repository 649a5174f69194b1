/*
 * Registers itself with SubscriptionManager between initialize and release, tracking this in
 * registered so neither call repeats. On each change it queues a re-read of the active
 * subscription ids into the shared VcnContext and submits refreshConfig. readCarrier also runs on
 * every initialize, so the carrier set is current from the start.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

/**
 * Watches the device's subscriptions while the VNM controller runs: each change has the carrier
 * config read again on the VNM thread. Set up when the controller initializes, released on reset.
 */
public final class SubscriptionWatcher extends SubscriptionManager.OnSubscriptionsChangedListener {
    private final VcnContext state;
    /**
     * True between a successful registration and release; a null SubscriptionManager leaves it
     * false, so a later initialize can retry.
     */
    private boolean registered;
    /** The carrier config the controller had when the watch started. */
    ConfigHolder config;

    public SubscriptionWatcher(VcnContext state) {
        this.state = state;
    }

    /** Starts the watch, unless it runs already. */
    public void initialize(Context context, ConfigHolder config) {
        this.config = config;
        // Runs before the registered check, so a repeated initialize still refreshes the carrier
        // ids.
        readCarrier(context);
        if (registered) {
            return;
        }
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            // The executor overload exists from API 30 on and lets callbacks run on the VcnContext
            // executor.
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

    /** Reads the carrier config: the ids of the active subscriptions. */
    void readCarrier(Context context) {
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        ImmutableSet.Builder ids = new ImmutableSet.Builder();
        // A missing manager and a null list both give an empty id set.
        List<SubscriptionInfo> active = manager == null ? null : manager.getActiveSubscriptionInfoList();
        if (active != null) {
            for (SubscriptionInfo info : active) {
                ids.add(info.getSubscriptionId());
            }
        }
        state.carrier = new CarrierConfiguration(ids.build());
    }

    @Override
    public void onSubscriptionsChanged() {
        // Reads with the VcnContext's own context, as the callback gets none; the re-read is
        // queued before refreshConfig is submitted.
        state.dispatcher.execute(() -> readCarrier(state.context));
        state.dispatcher.submit(VcnAction.refreshConfig);
    }
}
