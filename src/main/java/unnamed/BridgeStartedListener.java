/*
 * Runs when Bridge starts. It marks the context running and hands the context to any registered
 * start handler. Outside stack mode it also stops Wormhole for the stored slot and cancels a
 * pending removal of Hs2 suggestions.
 */
package unnamed;

import java.util.concurrent.Future;

public final class BridgeStartedListener implements VpnStep {

  private final int slot;

  public BridgeStartedListener() {
    throw null;
  }

  @Override
  public final void run(VcnContext a2) {
    a2.running = true;
    InMemoryLogs.log("BridgeStarted");
    a2.bridgeStartHandler.ifPresent(new PrintWriterConsumer(a2, 19));

    // In stack mode, Wormhole and suggestion state are left as they are.
    if (GcsPrefs.isStackModeEnabled()) {
      return;
    }
    if (BuildInfo2.supportsWormhole()) {
      InMemoryLogs.log("BridgeStarted, De-provisioning Wormhole");
      VcnController.stopWormhole(a2, slot);
    }
    if (BuildInfo2.supportsSunspot()) {
      NetworkHelper2.assertOnVnmThread();

      // A pending removal is cancelled, and the field is cleared so a later start finds nothing
      // left to cancel.
      Future unsuggestFuture = a2.unsuggestFuture;
      if (unsuggestFuture != null) {
        unsuggestFuture.cancel(true);
        a2.unsuggestFuture = null;
        InMemoryLogs.logWithTag(
            "VnmState", "Skip removing Hs2 suggestions");
        return;
      }
    }
  }

  public BridgeStartedListener(int wifiSlot) {
    this.slot = wifiSlot;
  }
}
