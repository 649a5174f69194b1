/*
 * Finds the first Wi-Fi measurement in the session scheduler's networks and acts only when
 * avoid-Wi-Fi is supported and that network is active. For the carrier-mediated network type, it
 * either requests a refresh or sends a certificate for the identifier, and it stores the message's
 * DisconnectReason on session.networkInfo.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

final class AvoidWifiHandler implements MessageHandler {
  @Override
  public void handleMessage(ProbeSession session, Message msg) {
    // Look for a Wifi network among the available networks.
    SparseArray<Measurement> availableNetworks =
        session.scheduler.networks;
    Measurement networkState = null;
    // Stops at the first Wi-Fi entry in SparseArray index order, which is ascending key order;
    // later Wi-Fi entries are ignored.
    for (int i = 0; i < availableNetworks.size(); i++) {
      Measurement candidate = availableNetworks.valueAt(i);
      if (candidate.radioType == RadioAccessTechnology.WIFI) {
        networkState = candidate;
        break;
      }
    }

    // Nothing to do without an eligible Wifi network.
    if (!BuildVersionUtil.isAvoidWifiSupported() || networkState == null || !networkState.isActive()) {
      return;
    }

    // msg.obj is cast directly, so the sender must put a DisconnectReason or null there.
    DisconnectReason reason = (DisconnectReason) msg.obj;
    if (networkState.networkType
        == NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI) {
      // With no identifier there is nothing to send the certificate for, so a refresh is requested
      // instead.
      if (TextUtils.isEmpty(networkState.identifier)) {
        ConnectivityCheck.requestVnmRefresh();
      } else {
        VnmManagerHolder.withInstance(
            new CertificateSender(
                networkState.identifier, 13));
      }
    }

    // Only take action on carrier mediated Wifi.
    if (networkState.networkType
            == NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI
        && session.networkInfo != null) {
      session.networkInfo.reason = reason;
    }
  }

  public AvoidWifiHandler() {}

  @Override
  public String describe() {
    return "AVOID_WIFI";
  }
}
