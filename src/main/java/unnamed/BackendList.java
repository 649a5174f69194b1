/*
 * Keeps the current session's data plane addresses in one mutable list that is reachable under two
 * field names, so contents set through either field are seen through both. Both emptiness checks
 * and the address choice read that same list.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The data plane addresses of the current gateway session, filled in when a session is applied. */
public final class BackendList {
  /** The resolved data plane addresses; replaced as a whole when a new session is applied. */
  public final List<InetSocketAddress> addressList = new ArrayList<>();

  /** The same list, under the name the session code reads it by. */
  public final List<InetSocketAddress> resolvedAddresses = addressList;

  /** True while no session has given data plane addresses. */
  public final boolean isUnset() {
    // Same test as isEmpty, since both read the one shared list.
    return addressList.isEmpty();
  }

  /** True while no data plane address is known. */
  public final boolean isEmpty() {
    return addressList.isEmpty();
  }

  /** Picks the data plane address whose IP family suits the given network best. */
  public final InetSocketAddress selectAddress(Context context, Network network) {
    // First asks NetworkUtils for the IP family preferred on this network, then lets
    // NetworkUtils.pickAddress choose from the whole list by that family.
    return NetworkUtils.pickAddress(addressList, NetworkUtils.getPreferredIpFamilyFor(context, network));
  }
}
