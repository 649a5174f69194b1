/*
 * Stops the wormhole when it is enabled on Q or later, then always completes the callback carried
 * in DisableWormholeParams. The stop uses the params' reason code, stops the running state and
 * unregisters the receiver. Cleanup in finally resets the enabled flag and the stored sub-group,
 * and on S and later refreshes provisioning.
 */
package unnamed;

final class DisableWormholeTask extends DualPathHandler {
  @Override
  public final void handleEnabled(VcnContext state, Object o) {
    DisableWormholeParams params = (DisableWormholeParams) o;
    BridgeCompletion controller = params.callback;
    // If the wormhole is already off or the device is below Q, the callback completes and the
    // stored preferences are left untouched.
    if (!BuildInfo2.isAtLeastQ() || !(Boolean) GcsPrefs.isWormholeEnabled.get()) {
      controller.onComplete();
      return;
    }
    try {
      VcnController.stopWormhole(state, params.code);
      state.stopRunning();
      ReceiverHolder.unregister(state);
      InMemoryLogs.logWithTag("DisableWormhole", "Wormhole disabled");
    } finally {
      GcsPrefs.isWormholeEnabled.set(false);
      GcsPrefs.wormholeSubGroup.clear();
      controller.onComplete();
      if (BuildInfo2.isAtLeastS()) {
        Hs2Provisioner.getInstance().refreshProvisioning(state.context, "DisableWormhole");
      }
    }
  }

  @Override
  public final void handleDisabled(VcnContext c, Object arg) {
    ((DisableWormholeParams) arg).callback.onComplete();
  }

  public DisableWormholeTask() {
  }
}
