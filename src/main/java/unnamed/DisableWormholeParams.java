/*
 * Holds the reason code passed to the wormhole stop and the callback to complete once the disable
 * finishes.
 */
package unnamed;

final class DisableWormholeParams {
  final int code;
  final BridgeCompletion callback;

  public DisableWormholeParams(BridgeCompletion controller, int code) {
    this.code = code;
    this.callback = controller;
  }
}
