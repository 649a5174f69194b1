/*
 * Converts a tally count to a Severity, falling back to UNRECOGNIZED when no constant matches, and
 * sends it to the sink as remediation state.
 */
package unnamed;

public final class Dispatcher implements EventDispatcher {
  public final Object sink;

  public final void handleStatus(Tally tally) {
    Severity forNumber = Severity.forNumber(tally.count);
    ((VpnMessageHandler) this.sink).sendRemediationState(forNumber == null ? Severity.UNRECOGNIZED : forNumber);
  }

  public Dispatcher(Object obj) {
    this.sink = obj;
  }
}
