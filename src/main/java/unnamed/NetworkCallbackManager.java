package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

/** Handles callbacks related to android networking. */
public final class NetworkCallbackManager {
  private static volatile NetworkCallbackManager instance;

  private NetworkCallbackManager() {}

  public static NetworkCallbackManager getInstance() {
    if (instance == null) {
      synchronized (NetworkCallbackManager.class) {
        if (instance == null) {
          instance = new NetworkCallbackManager();
        }
      }
    }

    return instance;
  }

  /** Wi-Fi request with the internet and not-VPN capabilities but without the trusted one. */
  public static final NetworkRequest wifiNonMeteredRequest =
      new NetworkRequest.Builder()
          .removeCapability(14)
          .addCapability(12)
          .addCapability(15)
          .addTransportType(1)
          .build();

  /** Same as {@link #wifiNonMeteredRequest}, except that the trusted capability is required. */
  public static final NetworkRequest wifiRoamingRequest =
      new NetworkRequest.Builder().addCapability(14).addCapability(12).addCapability(15).addTransportType(1).build();

  /**
   * Wi-Fi request without the default capabilities that requires not-VPN and drops the
   * not-restricted capability.
   */
  public static final NetworkRequest wifiCleanRequest =
      new NetworkRequest.Builder()
          .clearCapabilities()
          .addTransportType(1)
          .addCapability(15)
          .removeCapability(13)
          .build();

  /** Unregisters the previously registered callback. */
  public final void unregisterCallback(
      ConnectivityManager connectionManager, ConnectivityManager.NetworkCallback callback) {
    try {
      connectionManager.unregisterNetworkCallback(callback);
    } catch (IllegalArgumentException e) {
      AutoWifiHelper.logError(e, "Failed to unregister callback");
    }
  }
}
