/*
 * Decides whether Sunspot Wi-Fi applies to the device. Static helpers read the DHCP lease and
 * match the current Passpoint network against the FQDN and friendly-name flags. A lazily created
 * singleton checks for usable Wi-Fi and for provisioning.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import j$.util.Optional;

public final class SunspotNetworks {
  private static final Splitter commaSplitter = Splitter.on(',');
  private static volatile SunspotNetworks instance;
  private static final FluentLogger LOG = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/sunspot/networking/SunspotNetworks");

  /**
   * Double-checked locking: the lock ensures one instance is made, and the volatile field lets
   * other threads see it fully built.
   */
  public static SunspotNetworks getInstance() {
    if (instance == null) {
      synchronized (SunspotNetworks.class) {
        if (instance == null) {
          instance = new SunspotNetworks();
        }
      }
    }
    return instance;
  }

  private SunspotNetworks() {
  }

  public static Optional<Integer> getDhcpLeaseDuration(Context context) {
    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
    // A missing DhcpInfo and a lease of 0 or less both give an empty result.
    if (dhcpInfo != null && dhcpInfo.leaseDuration > 0) {
      return Optional.of(Integer.valueOf(dhcpInfo.leaseDuration));
    }
    return Optional.empty();
  }

  public static boolean isSunspotNetwork(WifiInfo currentWifi) {
    // A null WifiInfo is logged and counts as not a Sunspot network.
    if (currentWifi == null) {
      LOG.atWarning().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/sunspot/networking/SunspotNetworks", "isSunspotNetwork", 111, "SunspotNetworks.java").log("WifiInfo is null.");
      return false;
    }
    // Both lists are split from the current flag values on every call. A match needs the FQDN in
    // the first list and the friendly name in the second. For example, list "a.example,b.example"
    // matches FQDN "b.example".
    Iterable<String> fqdns = commaSplitter.split((CharSequence) SunspotFlags.hs2Fqdns.get());
    Iterable<String> friendlyNames = commaSplitter.split((CharSequence) SunspotFlags.hs2FriendlyNames.get());
    return Iterables.contains(fqdns, currentWifi.getPasspointFqdn()) && Iterables.contains(friendlyNames, currentWifi.getPasspointProviderFriendlyName());
  }

  public final boolean hasUsableWifi(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    for (Network network : connectivityManager.getAllNetworks()) {
      NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
      // The first network whose capabilities are non-null, have transport 1 and lack capabilities
      // 13 and 14 gives true.
      if (capabilities != null && capabilities.hasTransport(1) && !capabilities.hasCapability(13)) {
        if (!capabilities.hasCapability(14)) {
          return true;
        }
      }
    }
    return false;
  }

  /** Whether Sunspot has Passpoint profiles provisioned and suggested here. */
  public final boolean isProvisioned(Context context) {
    // Both conditions are needed; a provisioned state with no stored configs gives false.
    return Hs2Provisioner.getInstance().isHs2Provisioned(context)
        && !Hs2Provisioner.getHs2Configs(context).isEmpty();
  }
}
