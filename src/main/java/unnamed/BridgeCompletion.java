/*
 * A one-method callback with no arguments or result.
 */
package unnamed;

/** Told once a request to the VNM controller has been handled. */
public interface BridgeCompletion {
  void onComplete();
}
