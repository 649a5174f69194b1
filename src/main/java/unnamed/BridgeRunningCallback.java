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

    /** Same as {@link #onDisable}: Bridge is not (or no longer) being enabled. */
    public final void onComplete() {
        onDisable();
    }

    public BridgeRunningCallback(VcnContext vcnContext) {
        this.vcnContext = vcnContext;
    }
}
