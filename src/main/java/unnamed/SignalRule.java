/*
 * Immutable pair of a measurement config and the callback for its results; the constructor checks
 * neither for null.
 */
package unnamed;

/** A rule of a {@link SignalTracker}: one requested signal measurement and where its results go. */
public final class SignalRule {
  public final MeasurementConfig measurement;
  public final MessageHandlerCallback callback;

  public SignalRule(MeasurementConfig measurement, MessageHandlerCallback callback) {
    this.measurement = measurement;
    this.callback = callback;
  }
}
