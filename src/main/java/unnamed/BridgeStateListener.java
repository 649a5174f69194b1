package unnamed;

/** Listener for bridge state changes. */
public interface BridgeStateListener {
  /**
   * Called when the bridge stops.
   */
  public void onStop();
  public void onStart();
}
