/*
 * Callback base that does nothing on completion; its connected, disconnected and error callbacks
 * are final and only write a line to the in-memory log under one tag, so subclasses can change
 * onComplete alone.
 */
package unnamed;

public class BridgeCallbackBase implements BridgeCallback, BridgeCompletion {
  @Override
  public void onComplete() {
  }

  @Override
  public final void onConnected() {
    InMemoryLogs.logWithTag("EnableAfterDisableCallback", "VPN unauthorized!");
  }

  @Override
  public final void onDisconnected() {
    InMemoryLogs.logWithTag("EnableAfterDisableCallback", "Bridge enabled");
  }

  @Override
  public final void onError(String errorText) {
    InMemoryLogs.logWithTag("EnableAfterDisableCallback", "EnableBridge rejected due to '%s'", errorText);
  }
}
