/*
 * One method receives the context and the untyped request it acts on.
 */
package unnamed;

/** Handles one kind of request posted to the VNM controller, on the VNM thread. */
public interface StateHandler {
  void dispatch(VcnContext state, Object request);
}
