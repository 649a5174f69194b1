package unnamed;

/**
 * Runs the stored pending enable once the disable finishes, unless the bridge is still running.
 */
final class PendingEnableCallback extends BridgeCallbackBase {
  final VcnState controller;

  @Override
  public final void onComplete() {
    VcnState controller = this.controller;
    if (controller.running) {
      return;
    }
    final SwitchingConsumer secondRequest = new SwitchingConsumer(controller, 2);
    // Kind 2 posts the pending request and clears pending.
    controller.pending.ifPresent(secondRequest);
  }

  public PendingEnableCallback(VcnState controller) {
    this.controller = controller;
  }
}
