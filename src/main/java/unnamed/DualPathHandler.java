/*
 * Splits request handling on the state's enabled flag. Subclasses write the two paths, and
 * dispatch, being final, always picks exactly one of them.
 */
package unnamed;

/**
 * A request handler with two paths: {@link #handleEnabled} while the VNM controller is enabled,
 * {@link #handleDisabled} otherwise (typically only to answer the request's callback).
 */
public abstract class DualPathHandler implements StateHandler {

  public abstract void handleEnabled(VcnContext state, Object request);

  public abstract void handleDisabled(VcnContext state, Object request);

  @Override
  public final void dispatch(VcnContext state, Object request) {
    // The flag is read once per request, so a change to it during handling does not switch paths.
    if (state.enabled) {
      handleEnabled(state, request);
    } else {
      handleDisabled(state, request);
    }
  }
}
