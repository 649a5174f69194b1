/*
 * Records an incoming range as SYN data when mode is 1 and as DNS data otherwise, then sends a
 * flash ping through the message handler.
 */
package unnamed;

public final class WindowRangeHandler implements EventDispatcher {
  private final VpnMessageHandler sink;
  private final DataPlaneSignals signals;
  private final int mode;

  public final void handleRange(Range2 range2) {
    if (this.mode == 1) {
      this.signals.recordSynRange(range2);
    } else {
      this.signals.recordDnsRange(range2);
    }
    this.sink.sendFlashPing();
  }

  public WindowRangeHandler(VpnMessageHandler tunnel, DataPlaneSignals signalListener, int i) {
    this.sink = tunnel;
    this.signals = signalListener;
    this.mode = i;
  }
}
