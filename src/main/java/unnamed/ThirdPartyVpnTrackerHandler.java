/*
 * Turns a boolean flag update into a connectivity watch: on true it registers one callback for VPN
 * networks, and on false it unregisters it and reports a stop if any network was still counted.
 * The callback keeps a set of VPN networks not owned by this app and calls the VNM only on the
 * transitions from empty to non-empty and back. The static field links updates made by different
 * handler instances.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the third-party VPN tracker flag: while it is on, VPN networks of other apps are watched
 * and the VNM is told when the first one comes up (action 12) and when the last one goes (13).
 */
public final class ThirdPartyVpnTrackerHandler extends ConditionalStateHandler {
  /** The registered watch, kept across handlers since a handler is made anew for each update. */
  private static ConnectivityManager.NetworkCallback callback;

  @Override
  public void handleEnabled(VcnContext state, Object enabled) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) state.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if ((Boolean) enabled) {
      // Already watching, so a repeated true leaves the existing registration alone and does not
      // register a second callback.
      if (callback != null) {
        return;
      }
      // Matches VPN transports only; requests carry the not-VPN capability by default, so it must
      // be removed for any VPN network to match.
      NetworkRequest request = new NetworkRequest.Builder()
          .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
          .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
          .build();
      // Stored before registering, so the callback is in the field by the time the system starts
      // delivering networks to it.
      callback = new ThirdPartyVpnCallback();
      connectivityManager.registerNetworkCallback(request, callback);
      return;
    }
    // A false with no watch in place does nothing, so no stop is reported twice.
    if (callback == null) {
      return;
    }
    ThirdPartyVpnCallback registered = (ThirdPartyVpnCallback) callback;
    // The field is cleared before unregistering, so a later true registers a fresh callback with
    // an empty set.
    callback = null;
    connectivityManager.unregisterNetworkCallback(registered);
    // No longer watched: a VPN reported as running is treated as stopped.
    if (registered.clear()) {
      VnmManagerHolder.withInstance(WorkSchedulingConsumer.VNM_ACTION_13);
    }
  }

  /** Counts the VPN networks that other apps own. */
  private static final class ThirdPartyVpnCallback extends ConnectivityManager.NetworkCallback {
    private final Set<Network> networks = new HashSet<>();

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
      // The app's own VPN (Bridge) is not a third-party VPN.
      if (capabilities.getOwnerUid() == Process.myUid()) {
        return;
      }
      boolean first;
      // The check and the add run under the set's lock, and the VNM call is made after the lock is
      // released.
      synchronized (networks) {
        boolean none = networks.isEmpty();
        // True only when the set was empty and the network is new. Capability changes repeat for
        // one network, and Set.add returns false for the repeat, so action 12 is sent once per
        // empty-to-non-empty transition.
        first = networks.add(network) && none;
      }
      if (first) {
        InMemoryLogs.log("3p VPN detected on %s", network);
        VnmManagerHolder.withInstance(WorkSchedulingConsumer.VNM_ACTION_12);
      }
    }

    @Override
    public void onLost(Network network) {
      boolean last;
      synchronized (networks) {
        // Networks never added, such as the app's own VPN, make remove return false, so losing
        // them reports nothing; action 13 follows only when the last counted one goes.
        last = networks.remove(network) && networks.isEmpty();
      }
      if (last) {
        InMemoryLogs.log("3p VPN gone from %s", network);
        VnmManagerHolder.withInstance(WorkSchedulingConsumer.VNM_ACTION_13);
      }
    }

    /** Forgets every network; true when one was known. */
    boolean clear() {
      // Clearing and reporting happen in one locked step, so the caller learns whether a start was
      // reported that still needs its matching stop.
      synchronized (networks) {
        boolean any = !networks.isEmpty();
        networks.clear();
        return any;
      }
    }
  }
}
