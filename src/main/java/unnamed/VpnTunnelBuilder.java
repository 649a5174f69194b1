/*
 * Prepares and brings up the VPN interface on a VpnService.Builder. The constructor copies what it
 * needs from a ProbeSession and works out whether apps may bypass the VPN and which packages the
 * user excluded. It then runs configure, which sets addresses, DNS, MTU, routes, excluded apps and
 * blocking mode. establish must come after that: it turns the builder into a TunInterface, and
 * from then on updateUnderlyingNetworks sends networks to the service instead of the builder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.SparseArray;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public final class VpnTunnelBuilder {
  public VpnService.Builder builder;
  /**
   * Null until establish succeeds; updateUnderlyingNetworks uses it to choose between the builder
   * and the running service.
   */
  public TunInterface tunDevice;
  public Network underlyingNetwork;
  private final List addresses;
  private final int mtu;
  public boolean excludeSelf;
  private final String dnsServer;
  private final String sessionName;
  /**
   * Records each applied setting under the label Current VPN Settings, with a size set by the
   * vpnManagerLogBufferSize flag.
   */
  public final InMemoryLogger settings =
      new InMemoryLogger("Current VPN Settings", ConnectivityFlags.vpnManagerLogBufferSize);
  public boolean metered;
  public boolean allowLocalRoutes;
  public final ConditionEnv networkRegistry;
  public final AndroidContextWrapper context;
  private final VpnMessageHandler listener;

  /**
   * Passes the message to the request's tracker through a DispatchingConsumer; without a tracker,
   * nothing happens.
   */
  public static void reportError(VpnRequest connectionRequest, String errorMessage) {
    connectionRequest
      .getTracker()
      .ifPresent(new DispatchingConsumer(errorMessage, 11));
  }

  public VpnTunnelBuilder(
      ProbeSession probeSession,
      List addresses,
      int mtu,
      String sessionName,
      String dnsServer,
      VpnService.Builder builder,
      boolean within10SecondsOfConnection)
      throws VpnEstablishException {
    this.context = probeSession.service;

    this.networkRegistry = probeSession.scheduler;
    this.builder = builder;
    this.listener = probeSession.listener;
    this.allowLocalRoutes = within10SecondsOfConnection;

    this.addresses = addresses;
    this.mtu = mtu;
    this.dnsServer = dnsServer;
    this.sessionName = sessionName;
    this.setMetered(metered);
    // When true, configure allows bypass and skips the user-disallowed packages, because those are
    // applied only when bypass is not allowed.
    this.excludeSelf =
        FlashTransitions.isNetworkAllowed(probeSession, null, FlashTransitions.newNetworkState(null, null, null, null));
    ImmutableSet waitingSet = ImmutableSet.of();
    // The user-disallowed packages are fetched only when this flag is on. Any failure logs an
    // error and leaves the empty set, and an interrupt also restores the thread's interrupt flag.
    if ((Boolean) ConnectivityFlags.enableUserMediatedBypass.get()) {
      try {
        FlashTransitions.ensureInstance();
        waitingSet = FlashTransitions.getDisallowedPackages(probeSession.getContext());
      } catch (ExecutionException | TimeoutException e) {
        GcsLog.logError("Unable to retrieve user disallowed packages");
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        GcsLog.logError("Unable to retrieve user disallowed packages");
      }
    }
    // configure throws VpnEstablishException when no address could be added, and that exception
    // escapes the constructor.
    this.configure(this.context, this.allowLocalRoutes, this.excludeSelf, waitingSet);
  }

  private void addDisallowedApps(VpnService.Builder builder, Set disallowedApps) {
    Iterator iterator = disallowedApps.iterator();

    while (iterator.hasNext()) {
      String app = (String) iterator.next();
      // Empty names, such as empty pieces of a comma-separated flag, are skipped. A package that
      // is not installed is logged and skipped, so the remaining packages are still excluded.
      if (!TextUtils.isEmpty(app)) {
        try {
          builder.addDisallowedApplication(app);
          this.settings.logFormat("VpnManager", "Excluding traffic for: %s", new Object[]{app});
        } catch (PackageManager.NameNotFoundException e) {
          GcsLog.logWarning("Package %s not installed.", new Object[]{app});
        }
      }
    }
  }

  public void configure(Context vpnservice, boolean allowLocalRoutes, boolean excludeSelf, Set disallowedApps)
      throws VpnEstablishException {
    boolean ipV4Allowed = false;
    boolean ipV6Allowed = false;
    if (this.addresses != null) {
      InetAddress internet;
      for (Iterator iterator = this.addresses.iterator(); iterator.hasNext();
          ipV6Allowed |= internet instanceof Inet6Address) {
        String address = (String) iterator.next();
        CidrPrefix cidrPrefix;
        try {
          cidrPrefix = CidrPrefix.parse(address);
          InetAddress address_ = cidrPrefix.getAddress();
          this.builder.addAddress(address_, cidrPrefix.prefixLength);
          internet = address_;
        } catch (IllegalArgumentException e) {
          internet = null;
          Object[] objA = new Object[2];
          objA[0] = address;
          objA[1] = e;
          GcsLog.logVerbose("Unable to add %s, get exception %s", objA);
          continue;
        }

        ipV4Allowed |= internet instanceof Inet4Address;
      }
    }
    Object[] logArgs = new Object[2];
    logArgs[0] = ipV4Allowed;
    logArgs[1] = ipV6Allowed;
    GcsLog.logDebug("Added from server: v4 = %s, v6 = %s", logArgs);
    // A null address list, or one where every entry fails to parse or add, ends here before any
    // other builder setting is made.
    if (!ipV4Allowed && !ipV6Allowed) {
      throw new VpnEstablishException("Could not assign any addresses to the interface.");
    } else {
      this.builder.setSession(this.sessionName);
      this.settings.logFormat("VpnManager", "Using DNS: %s", new Object[]{this.dnsServer});
      this.builder.addDnsServer(this.dnsServer);
      this.settings.logFormat("VpnManager", "Starting MTU: %d", new Object[]{this.mtu});
      this.builder.setMtu(this.mtu);
      if (excludeSelf) {
        this.settings.logFormat("VpnManager", "Allowing apps to bypass the VPN");
        this.builder.allowBypass();
      }

      VpnService.Builder builder = this.builder;
      List excludeList = new ArrayList();
      List excludeListV6 = new ArrayList();
      if ((Boolean)ConnectivityFlags.enableIpv4Traffic.get()) {
        if (allowLocalRoutes && (Boolean)ConnectivityFlags.excludeIpv4LocalRoutes.get()) {
          // Route everything except local and reserved ranges.
          excludeList.add(CidrPrefix.parse("0.0.0.0/8"));
          excludeList.add(CidrPrefix.parse("10.0.0.0/8"));
          excludeList.add(CidrPrefix.parse("100.64.0.0/10"));
          excludeList.add(CidrPrefix.parse("127.0.0.0/8"));
          excludeList.add(CidrPrefix.parse("169.254.0.0/16"));
          excludeList.add(CidrPrefix.parse("172.16.0.0/12"));
          excludeList.add(CidrPrefix.parse("192.0.0.0/24"));
          excludeList.add(CidrPrefix.parse("192.0.2.0/24"));
          excludeList.add(CidrPrefix.parse("192.88.99.0/24"));
          excludeList.add(CidrPrefix.parse("192.168.0.0/16"));
          excludeList.add(CidrPrefix.parse("198.18.0.0/15"));
          excludeList.add(CidrPrefix.parse("198.51.100.0/24"));
          excludeList.add(CidrPrefix.parse("203.0.113.0/24"));
          excludeList.add(CidrPrefix.parse("224.0.0.0/24"));
          excludeList.add(CidrPrefix.parse("239.255.255.250/32"));
          excludeList.add(CidrPrefix.parse("240.0.0.0/4"));
          excludeList.add(CidrPrefix.parse("255.255.255.255/32"));
          Iterator rangeIterator = CidrRanges.summarizeRanges(CidrPrefix.parse("0.0.0.0/0"), excludeList).iterator();

          while (rangeIterator.hasNext()) {
            CidrPrefix range = (CidrPrefix) rangeIterator.next();
            builder.addRoute(range.getAddress().getHostAddress(), range.prefixLength);
          }
        } else {
          builder.addRoute("0.0.0.0", 0);
        }
      }

      // IPv6 follows the same three cases as IPv4, using ::/0 with its own exclusion flag and
      // list.
      if ((Boolean)ConnectivityFlags.enableIpv6Traffic.get()) {
        if (allowLocalRoutes && (Boolean)ConnectivityFlags.excludeIpv6LocalRoutes.get()) {
          excludeListV6.add(CidrPrefix.parse("::1/128"));
          excludeListV6.add(CidrPrefix.parse("::/128"));
          excludeListV6.add(CidrPrefix.parse("64:ff9b:1::/48"));
          excludeListV6.add(CidrPrefix.parse("100::/64"));
          excludeListV6.add(CidrPrefix.parse("2001::/23"));
          excludeListV6.add(CidrPrefix.parse("2001:2::/48"));
          excludeListV6.add(CidrPrefix.parse("2001:db8::/32"));
          excludeListV6.add(CidrPrefix.parse("2002::/16"));
          excludeListV6.add(CidrPrefix.parse("fc00::/7"));
          excludeListV6.add(CidrPrefix.parse("fe80::/10"));
          excludeListV6.add(CidrPrefix.parse("ff00::/8"));
          Iterator rangeIteratorV6 = CidrRanges.summarizeRanges(CidrPrefix.parse("::/0"), excludeListV6).iterator();

          while (rangeIteratorV6.hasNext()) {
            CidrPrefix range = (CidrPrefix) rangeIteratorV6.next();
            builder.addRoute(range.getAddress().getHostAddress(), range.prefixLength);
          }
        } else {
          builder.addRoute("::", 0);
        }
      }
      VpnService.Builder builderx = this.builder;
      String lockdownApps = (String)ConnectivityFlags.disallowedPackages.get();
      String lockDownExceptApps = (String)ConnectivityFlags.disallowedCaptivePortalPackages.get();
      // Flag-listed packages are excluded even when excludeSelf allows bypass; a checkPermission
      // result of 0 is PackageManager.PERMISSION_GRANTED.
      if (!TextUtils.isEmpty(lockdownApps) || !TextUtils.isEmpty(lockDownExceptApps)) {
        List splitApps =
            new ArrayList<>(Splitter.on(",").splitToList(lockdownApps));
        // Only packages holding the network stack permission are excluded from this list.
        for (String lockDownApp : Splitter.on(",").split(lockDownExceptApps)) {
          if (!TextUtils.isEmpty(lockDownApp)
              && vpnservice.getPackageManager().checkPermission("android.permission.MAINLINE_NETWORK_STACK", lockDownApp) == 0) {
            splitApps.add(lockDownApp);
          }
        }
        ImmutableSet disallowedApps_ = ImmutableSet.copyOf(splitApps);
        this.addDisallowedApps(builderx, disallowedApps_);
      }
      // User-chosen exclusions apply only when apps may not bypass the VPN.
      if (!excludeSelf) {
        this.addDisallowedApps(this.builder, disallowedApps);
      }

      // Reads and writes on the descriptor that establish returns will then block.
      this.builder.setBlocking(true);
    }
  }

  public void establish(String withCategory) throws VpnEstablishException {
    ParcelFileDescriptor fileDescriptor;
    try {
      // Builder errors are wrapped as VpnEstablishException. A null descriptor, which
      // VpnService.Builder returns when the app is not prepared or has been revoked, is turned
      // into one too.
      fileDescriptor = this.builder.establish();
    } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
      throw new VpnEstablishException(e, null);
    }

    if (fileDescriptor == null) {
      throw new VpnEstablishException("Failed to establish VPN.");
    } else {
      // Setting tunDevice switches later updateUnderlyingNetworks calls to the service, and the
      // reset is sent only once a descriptor exists.
      this.tunDevice = new TunInterface(fileDescriptor);
      this.settings.log("VpnManager", withCategory);
      this.listener.sendReset();
    }
  }

  /**
   * Chooses the excluded packages for a rebuild. There are none unless the request persists the
   * bypass flag. When the bypass changed and the request carries a set, that set is used.
   * Otherwise a fresh fetch runs, and any failure is reported to the request's tracker and yields
   * an empty set.
   */
  public static ImmutableSet getDisallowedPackages(
      ProbeSession probeSession, VpnRequest vpnRequest, ReestablishCauses options) {
    Object result;
    if (!vpnRequest.persistBypassFlag) {
      result = ImmutableSet.of();
    } else if (options.bypassChanged && vpnRequest.getCauses().isPresent()) {
      result = vpnRequest.getCauses().get();
    } else {
      try {
        FlashTransitions.ensureInstance();
        result =
            FlashTransitions.getDisallowedPackages(probeSession.getContext());
      } catch (ExecutionException | TimeoutException e) {
        reportError(vpnRequest, "Unable to retrieve user disallowed packages");
        result = ImmutableSet.of();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        reportError(vpnRequest, "Interrupted retrieving user disallowed packages");
        result = ImmutableSet.of();
      }
    }

    return (ImmutableSet)result;
  }

  public void updateUnderlyingNetworks(Network[] networks) {
    Network[] networks_ = networks;
    // Leaving the loop early keeps the given networks unchanged.
    checkNetworks: {
      // The adjustment runs unless isAtLeastP is true and isAtLeastQ is false. Arrays of two or
      // more networks always pass through unchanged.
      if (!BuildInfo2.isAtLeastP() || BuildInfo2.isAtLeastQ()) {
        int length = networks_.length;
        // An empty array becomes null unless the registry holds a managed measurement, or, with
        // the flag on, the platform has a network with all four capabilities checked below. For
        // VpnService, null follows the system default network, while an empty array declares none.
        if (length == 0) {
          Context serviceContext = this.context;
          SparseArray measurements = networkRegistry.getMeasurements();
          for (int i = 0; i < measurements.size(); i++) {
            if (((Measurement) measurements.valueAt(i)).isManaged()) {
              break checkNetworks;
            }
          }

          if ((Boolean) ConnectivityFlags.shouldCheckNbNetworksForPlatformDefault.get()) {
            ConnectivityManager cm = (ConnectivityManager) serviceContext.getSystemService("connectivity");
            Network[] allNetworks = cm.getAllNetworks();
            for (Network candidate : allNetworks) {
              NetworkCapabilities capabilities = cm.getNetworkCapabilities(candidate);
              // Internet-capable, trusted, unrestricted and not a VPN.
              if (capabilities != null
                  && capabilities.hasCapability(15)
                  && capabilities.hasCapability(13)
                  && capabilities.hasCapability(14)
                  && capabilities.hasCapability(12)) {
                break checkNetworks;
              }
            }
          }

          networks_ = null;
        } else if (length == 1) {
          // A single network that the registry marks as managed also becomes null; an unknown
          // network stays as given.
          Measurement measurement = networkRegistry.findMeasurement(networks_[0]);
          if (measurement != null && measurement.isManaged()) {
            networks_ = null;
          }
        }
      }
    }

    // Before establish, the value goes to the builder. Afterwards the service applies it: success
    // sends a reset, and failure is counted and logged without a retry.
    if (this.tunDevice == null) {
      this.builder.setUnderlyingNetworks(networks_);
    } else if (this.context.setUnderlyingNetworks(networks_)) {
      this.listener.sendReset();
    } else {
      ClearcutTracker.getInstance(this.context).incrementCounter("FAILED_SETTING_UNDERLYING_NETWORKS");
      GcsLog.logError("Failed to setUnderlyingNetworks to: %s", Arrays.toString(networks_));
    }

  }

  public boolean setMetered(boolean givenMetered) {
    // VpnService.Builder.setMetered exists from Q on, and the return value tells callers whether
    // it was applied.
    if (BuildInfo2.isAtLeastQ()) {
      this.builder.setMetered(givenMetered);
      return true;
    } else {
      return false;
    }
  }
}
