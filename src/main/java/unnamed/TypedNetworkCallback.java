/*
 * Turns connectivity callbacks for one radio type into messages on the config's handler, so the
 * handling code runs on that handler's thread. Availability, loss, link-property and capability
 * changes each map to one message carrying the network and, for the first two, this callback's
 * type.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * A lightweight network callback that forwards events to the bonding config's handler, tagged with
 * its associated network type.
 */
final class TypedNetworkCallback extends ConnectivityManager.NetworkCallback {

  private final RadioAccessTechnology type;
  final ConditionEnv config;

  public TypedNetworkCallback(ConditionEnv config, RadioAccessTechnology type) {
    this.config = config;
    this.type = type;
  }

  @Override
  public final void onAvailable(Network network) {
    config.handler.sendNetworkType(network, type);
  }

  @Override
  public final void onLost(Network network) {
    config.handler.sendNetworkTypeChanged(network, type);
  }

  @Override
  public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
    // Link properties travel paired with their network as the object of message 16.
    ValuePair msgObj = new ValuePair(network, linkProperties);
    config.handler.obtainMessage(
                16, msgObj)
            .sendToTarget();
  }

  @Override
  public final void onCapabilitiesChanged(
          Network network, NetworkCapabilities networkCapabilities) {
    config.handler.sendNetworkCapabilities(network, networkCapabilities);
  }
}
