/*
 * Logs that a check of the given network timed out and that the network is flaky; it takes no
 * other action.
 */
package unnamed;

import android.net.Network;

public final class NetworkCheckTimeoutCallback implements Callback {
  public final Network network;

  public NetworkCheckTimeoutCallback(Network network) {
    this.network = network;
  }

  @Override
  public void onTimeout() {
    LogDelegate.logInfo("PreferConn", "Network check timed out; "
        + "underlying network(%s) is flaky", network);
  }
}
