package unnamed;

/**
 * When stack mode is enabled, Wormhole is started once Bridge disables; otherwise nothing happens.
 */
public final class BridgeRunningCallback implements DisableCallback {
    public final VcnContext vcnContext;

    @Override
    public final void onDisable() {
        if (GcsPrefs.isStackModeEnabled()) {
            vcnContext.startWormhole();
        }
    }

    public BridgeRunningCallback(VcnContext vcnContext) {
        this.vcnContext = vcnContext;
    }
}
