/*
 * Handles Passpoint network events on the VNM side, chosen by a mode and payload fixed at
 * construction. Mode 0 clears the tracked network if the payload equals it and runs any pending
 * stop. Mode 1 records the network and schedules suggestion removal unless provisioning is missing
 * or the Bridge or Wormhole is running. Other modes remove the suggestions named by a
 * RemovalRequest payload. The static helpers submit the removal to the auto wifi service and
 * attach a result listener on the context executor.
 */
package unnamed;

import android.net.Network;

public final class Hs2NetworkAction implements VpnAction {
    private final int mode;
    private final Object payload;

    public static ListenableFuture removePasspointSuggestions(VcnContext vcnContext) {
        // Setting removeAll with an empty suggestion list asks for every Passpoint suggestion to
        // be removed.
        RemovalRequestBuilder builder = new RemovalRequestBuilder();
        builder.removeAll = true;
        builder.suggestions = ImmutableList.of();
        return removeSuggestions(vcnContext, builder.build());
    }

    static ListenableFuture removeSuggestions(VcnContext vcnContext, RemovalRequest request) {
        // Must be on the VNM thread. Outside the Tycho package it returns an already-failed future
        // rather than throwing, so the caller's listeners see the IllegalStateException.
        NetworkHelper2.assertOnVnmThread();
        if (!PackageUtil.isTychoPackage(vcnContext.context)) {
            return FlashTransitions.immediateFailedFuture(new IllegalStateException("Not running as Tycho"));
        }
        Object apiLoader = BridgeSingleton.getInstance().apiLoader;
        PasspointAction action = PasspointAction.REMOVE_PASSPOINT_SUGGESTIONS;
        ListenableFuture result = ((AutoWifiService) apiLoader).submit(action, request);
        // The caller gets the same future, with ResultCallback4 already attached on the context
        // executor.
        FlashTransitions.addListener(result, new ResultCallback4(vcnContext, 0), vcnContext.executor);
        return result;
    }

    @Override
    public final void apply(VcnContext vcnContext) {
        switch (mode) {
            case 0:
                Object payload = this.payload;
                Network currentNetwork = vcnContext.currentNetwork;
                // Events for any network other than the tracked one are ignored.
                if (!((Network) payload).equals(currentNetwork)) {
                    return;
                }
                vcnContext.currentNetwork = null;
                vcnContext.pendingStop.ifPresent(new SwitchingConsumer(vcnContext, 3));
                return;
            case 1:
                vcnContext.currentNetwork = (Network) this.payload;
                // When unprovisioned, provisioning is requested and nothing is removed, though the
                // network stays recorded.
                if (!Hs2Provisioner.getInstance().isHs2Provisioned(vcnContext.context)) {
                    Hs2Provisioner.getInstance().refreshProvisioning(vcnContext.context, "Hs2NetworkConnected");
                    return;
                }
                // A running Bridge blocks removal only outside stack mode, while a running
                // Wormhole blocks it in either mode.
                if (!GcsPrefs.isStackModeEnabled() && vcnContext.running) {
                    InMemoryLogs.logWithTag("Hs2NetworkConnected", "Skip removing profiles, Bridge running");
                    return;
                }
                if (vcnContext.isWormholeRunning()) {
                    InMemoryLogs.logWithTag("Hs2NetworkConnected", "Skip removing profiles, Wormhole running");
                    return;
                }
                VcnExecutor vcnExecutor = vcnContext.executor;
                vcnExecutor.postSafe(new BridgeStateListener2(3));
                InMemoryLogs.logWithTag("Hs2NetworkConnected", "Scheduling delayed removal of suggestions");
                vcnContext.scheduleSuggestionRemoval();
                return;
            default:
                removeSuggestions(vcnContext, (RemovalRequest) this.payload);
                return;
        }
    }

    public Hs2NetworkAction(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }
}
