/*
 * Counts and logs failed Wi-Fi suggestion connections for a WifiSuggestionManager while it holds a
 * status listener, optionally handing the failure to Hs2Provisioner. unregisterListener detaches
 * that listener and clears the manager's field, which makes later callbacks do nothing.
 */
package unnamed;

import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;

final class WifiSuggestionStatusListener implements WifiManager.SuggestionConnectionStatusListener {
  public static final int DEFAULT_STATUS = 0;

  private final WifiSuggestionManager parent;

  public WifiSuggestionStatusListener(WifiSuggestionManager parent) {
    this.parent = parent;
  }

  @Override
  public final void onConnectionStatus(WifiNetworkSuggestion suggestion, int reason) {
    ApiLoader.checkThread();
    WifiSuggestionManager manager = this.parent;
    // Reason 0 is ignored, and so is any callback after unregisterListener has set the field to
    // null.
    if (manager.connectionStatusListener != null && reason != 0) {
      ClearcutTracker tracker =
          ClearcutTracker.getInstance(
              manager.context);
      tracker.incrementCounter("AUTO_WIFI_SUGGESTION_CONNECT_FAILED");
      InMemoryLogs.logWithTag("AutoWifiCallback", "Failed to connect to suggestion: '%s', reason: %d", (Object) suggestion, reason);
      // Hs2Provisioner is called only when the removeSuggestionOnFailure flag reads true.
      if ((Boolean) SunspotFlags.removeSuggestionOnFailure.get()) {
        Hs2Provisioner.handleConnectionFailure();
      }
    }
  }

  /** Unregister a previously registered listener. */
  static void unregisterListener(WifiSuggestionManager manager) {
    ApiLoader.checkThread();
    // A second call returns here, so unregistering twice is harmless.
    if (manager.connectionStatusListener == null) {
      return;
    }
    manager.getWifiManager(17, 39).removeSuggestionConnectionStatusListener(manager.connectionStatusListener);
    // The field is cleared after removal so that onConnectionStatus stops reporting.
    manager.connectionStatusListener = null;
    AutoWifiHelper.logDebug("Unregistered WifiSuggestionsListener");
  }
}
