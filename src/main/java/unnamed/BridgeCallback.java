package unnamed;

/** Callback for bridge events. */
public interface BridgeCallback {
  public void onError(String errorReason);

  /**
   * Called once the bridge is connected.
   */
  public void onConnected();

  public void onDisconnected();
}
