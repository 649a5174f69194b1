/*
 * When a task completes, posts message 34 carrying the network to the session listener;
 * NetworkQualityHandler uses it to report the end of a quality test.
 */
package unnamed;

import android.net.Network;

public final class NetworkMessageCallback implements Callback {
  public final ProbeSession session;
  public final Network network;

  @Override
  public final void onComplete() {
    Network network2 = this.network;
    this.session.listener.obtainMessage(34, network2).sendToTarget();
  }

  public NetworkMessageCallback(ProbeSession session2, Network network2) {
    this.session = session2;
    this.network = network2;
  }
}
