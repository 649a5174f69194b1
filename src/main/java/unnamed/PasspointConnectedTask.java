/*
 * Reacts to a Passpoint suggestion network connecting. Kind 0 reports a possible connection and
 * any other kind a confirmed one, each with its own counter and log line. Both then apply
 * Hs2NetworkAction, built with the network and the value 1, to the same VcnContext.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

public final class PasspointConnectedTask implements VpnAction {

  public final AutoWifiCallback holder;
  public final Network network;
  private final int kind;

  @Override
  public final void apply(VcnContext a2) {
    switch (kind) {
      case 0:
      // The Context comes from the callback's InstanceProvider, and the cast throws
      // ClassCastException if contextProvider is of another type.
      Context context = (Context) ((InstanceProvider) holder.contextProvider).instance;
        ClearcutTracker.getInstance(context)
                .incrementCounter("AUTO_WIFI_MAYBE_PASSPOINT_SUGGESTION_CONNECTED");
        Network network = this.network;
          InMemoryLogs.logWithTag(
                  "AutoWifiCallback", "Passpoint network : %s maybe connected", network);
          new Hs2NetworkAction(network, 1).apply(a2);
          break;
      // Every kind other than 0 lands here.
      default:
      Context context2 = (Context) ((InstanceProvider) holder.contextProvider).instance;
        ClearcutTracker.getInstance(context2)
                .incrementCounter("AUTO_WIFI_PASSPOINT_SUGGESTION_CONNECTED");
        Network network2 = this.network;
          InMemoryLogs.logWithTag("AutoWifiCallback", "Passpoint network : %s connected", network2);
          new Hs2NetworkAction(network2, 1).apply(a2);
          break;
    }
  }

  public PasspointConnectedTask(AutoWifiCallback holder, Network network, int kind) {
    this.kind = kind;
    this.holder = holder;
    this.network = network;
  }
}
