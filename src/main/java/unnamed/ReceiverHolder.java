/*
 * Keeps at most one carrier-config receiver per VcnContext, with state.receiverRegistration
 * marking whether one is live. register creates the receiver, registers it and records it in the
 * state. unregister hands the recorded receiver to a SwitchingConsumer. Each matching broadcast
 * submits a config refresh to the state's dispatcher.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import j$.util.Optional;

/**
 * While Wormhole is on, listens for carrier configuration changes and has the VCN configuration
 * refreshed on each.
 */
public final class ReceiverHolder extends BroadcastReceiver {
    private static final String CARRIER_CONFIG_CHANGED =
            "android.telephony.action.CARRIER_CONFIG_CHANGED";

    private final VcnContext state;

    private ReceiverHolder(VcnContext state) {
        this.state = state;
    }

    /** Starts listening for the state, unless a receiver is registered already. */
    public static void register(VcnContext state) {
        // A second register call returns here, so the context never holds two receivers for the
        // same state.
        if (state.receiverRegistration.isPresent()) {
            return;
        }
        ReceiverHolder receiver = new ReceiverHolder(state);
        ReceiverUtils.registerReceiver(
                state.context, receiver, new IntentFilter(CARRIER_CONFIG_CHANGED));
        // This is recorded only after registration returns, so a throwing registerReceiver leaves
        // the state marked as unregistered.
        state.receiverRegistration = Optional.of(receiver);
    }

    /** Stops listening, if a receiver is registered. */
    public static void unregister(VcnContext state) {
        // With no receiver recorded this does nothing. Otherwise the work is left to a
        // SwitchingConsumer of kind 5 built with the state.
        state.receiverRegistration.ifPresent(new SwitchingConsumer(state, 5));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked because onReceive can be handed any intent. Only the carrier
        // config action leads to a refresh.
        if (CARRIER_CONFIG_CHANGED.equals(intent.getAction())) {
            state.dispatcher.submit(VcnAction.refreshConfig);
        }
    }
}
