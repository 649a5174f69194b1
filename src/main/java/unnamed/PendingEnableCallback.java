/*
 * Disable callback used when switching bridge destination; on completion it replays the pending
 * enable request.
 */
package unnamed;

final class PendingEnableCallback extends BridgeCallbackBase {
  final VcnContext controller;

  @Override
  public final void onComplete() {
    VcnContext controller = this.controller;
    // While the state is still running, the pending request stays in place and is not posted.
    if (controller.running) {
      return;
    }
    // Kind 2 posts the pending request to the dispatcher and then empties state.pending.
    final SwitchingConsumer secondRequest = new SwitchingConsumer(controller, 2);
    controller.pending.ifPresent(secondRequest);
  }

  public PendingEnableCallback(VcnContext controller) {
    this.controller = controller;
  }
}
