/*
 * Static network helpers: picking an IP family and a socket address from a network's link
 * properties, operator comparisons for conditions, a diagnostic dump of networks and interfaces,
 * hex formatting, and validation of a component dependency graph. The IP-family codes 0, 1 and 2
 * returned by getDefaultIpFamily and getPreferredIpFamily are the codes ipFamilyName prints and
 * pickAddress takes as its mode, so the three must change together. validateComponentGraph builds
 * provider sets, links dependencies, then peels the graph to reject duplicate providers and
 * cycles.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.system.OsConstants;
import android.text.TextUtils;

import com.google.firebase.components.ComponentRegistrar;

import j$.util.Optional;

import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class NetworkUtils {
  private static volatile NetworkUtils instanceData;

  private NetworkUtils() {
  }

  /** The link's MTU, or -1 when the link properties give none. */
  public static int computeMtu(Context context, LinkProperties linkProperties) {
    // A reported MTU of 0 or less also maps to -1.
    int mtu = linkProperties == null ? 0 : linkProperties.getMtu();
    return mtu > 0 ? mtu : -1;
  }

  /**
   * Tells the session that the network's validation changed, so the tunnel's networks are
   * re-evaluated (message 24).
   */
  static void notifyValidation(ProbeSession session, Measurement measurement, boolean validated) {
    GcsLog.logInfo("Network %s validated: %s", measurement.network, validated);
    FlashTransitions.handleTunnelEvent(session, measurement, validated);
    session.messageDispatcher.sendEmptyMessage(24);
  }

  public static NetworkUtils getInstance() {
    // The instance is created lazily under the class lock; volatile lets the unlocked first check
    // see a fully built object.
    if (instanceData == null) {
      synchronized (NetworkUtils.class) {
        if (instanceData == null) {
          instanceData = new NetworkUtils();
        }
      }
    }
    return instanceData;
  }

  public static String ipFamilyName(int i) {
    // Any value other than 0 and 1, such as the 2 that getPreferredIpFamily returns for IPv6,
    // prints as PREFER_v6.
    switch(i) {
      case 0: {
        return "ANY";
      }
      case 1: {
        return "ANY_v4";
      }
      default: {
        return "PREFER_v6";
      }
    }
  }

  /**
   * Returns the first address that fits mode i: 0 takes the first address of any kind, 2 wants an
   * Inet6Address, and 1 (or any other value) wants a non-IPv6 one. Mode 2 retries as mode 1 when
   * it finds no IPv6 address, so the iterable is walked twice and must be re-iterable. Example:
   * [v4 a] with mode 2 finds no IPv6, falls back and returns a; an empty iterable returns null.
   */
  public static InetSocketAddress pickAddress(Iterable iterable, int i) {
    for (InetSocketAddress inetSocketAddress : (Iterable<InetSocketAddress>) iterable) {
      if (i == 0) {
        GcsLog.logWarning("First choice: %s", inetSocketAddress);
        return inetSocketAddress;
      }
      if ((i == 2) == (inetSocketAddress.getAddress() instanceof Inet6Address)) {
        GcsLog.logWarning("Address type match: %s", inetSocketAddress);
        return inetSocketAddress;
      }
    }
    if (i == 2) {
      return pickAddress(iterable, 1);
    }
    GcsLog.logVerbose("No addresses match: %s", iterable);
    return null;
  }

  /**
   * Writes each network's interface, addresses and capabilities, then a second section with MTU
   * and addresses for each interface name gathered in the first pass.
   */
  public static void dumpNetworks(Context context, PrintWriter printWriter) {
    boolean suspended;
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    printWriter.println("\n\n---------- Networks ----------");
    ArrayList arrayList = new ArrayList();
    for (Network network : connectivityManager.getAllNetworks()) {
      printWriter.format("Network %s:\n", network);
      LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
      if (linkProperties != null) {
        String interfaceName = linkProperties.getInterfaceName();
        // Names are gathered even when null; the interface pass skips the nulls.
        arrayList.add(interfaceName);
        printWriter.format("  Interface: %s\n", interfaceName);
        for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
          printWriter.format("  Address: %s\n", linkAddress);
        }
      }
      NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
      if (networkCapabilities != null) {
        printWriter.format("  Capabilities %s\n", networkCapabilities);
      }
      // NetworkInfo lines and the SUSPENDED cross-check run only when both BuildInfo2.isSupported
      // and the shouldReportNetworkInfo flag are true.
      if (BuildInfo2.isSupported() && ((Boolean) ConnectivityFlags.shouldReportNetworkInfo.get()).booleanValue()) {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
        if (networkInfo != null) {
          printWriter.format("  NetworkInfo %s\n", networkInfo);
          if (networkCapabilities != null) {
            if (networkInfo.getState() == NetworkInfo.State.SUSPENDED) {
              suspended = true;
            } else {
              suspended = false;
            }
            // Capability 21 is NOT_SUSPENDED, so it should be missing exactly when the state is SUSPENDED.
            if (suspended != (!networkCapabilities.hasCapability(21))) {
              printWriter.format("  Bug(178111312): Mismatch in SUSPENDED state\n");
              // Each mismatch adds one to the counter, once per affected network in each dump.
              ClearcutTracker.getInstance(context).incrementCounter("MISMATCH_IN_SUSPENDED_STATE_DETECTED");
            }
          }
        }
      }
    }
    printWriter.println("---------- Interfaces ----------");
    // A single SocketException or NullPointerException ends the interface section, and the
    // interfaces after it are not printed.
    try {
      Iterator it = arrayList.iterator();
      while (it.hasNext()) {
        String str = (String) it.next();
        if (str != null) {
          printWriter.format("Interface %s:\n", str);
          NetworkInterface byName = NetworkInterface.getByName(str);
          if (byName != null) {
            printWriter.format("  MTU: %d\n", Integer.valueOf(byName.getMTU()));
            for (InterfaceAddress interfaceAddress : byName.getInterfaceAddresses()) {
              printWriter.format("  Address: %s\n", interfaceAddress);
            }
          }
        }
      }
    } catch (SocketException | NullPointerException e) {
      printWriter.format("Failed to list network interfaces: %s", e);
    }
  }

  /**
   * True for a global IPv6 address fit to use: in 2000::/3, of universe scope, not DAD-failed or
   * deprecated, and either settled or tentative but optimistic.
   */
  public static final boolean isUsableIpv6Address(LinkAddress linkAddress) {
    boolean z;
    InetAddress address = linkAddress.getAddress();
    // Only global unicast addresses (2000::/3) count.
    if (!(address instanceof Inet6Address) || (address.getAddress()[0] & 224) != 32) {
      // Example: a first byte of 0x20 masks to 32 and goes on, while 0xfe, as in the link-local
      // fe80::/10 range, masks to 224 and fails here.
      return false;
    }
    int flags = linkAddress.getFlags();
    if (linkAddress.getScope() != OsConstants.RT_SCOPE_UNIVERSE || (((long) OsConstants.IFA_F_DADFAILED) & flags) != 0 || (flags & ((long) OsConstants.IFA_F_DEPRECATED)) != 0) {
      return false;
    }
    boolean z2 = false;
    if ((((long) OsConstants.IFA_F_TENTATIVE) & flags) != 0) {
      z2 = true;
    }
    if ((flags & ((long) OsConstants.IFA_F_OPTIMISTIC)) != 0) {
      z = true;
    } else {
      z = false;
    }
    // A tentative address still in duplicate detection is usable only with the optimistic flag; an
    // address with neither flag passes.
    if (!z2 || z) {
      return true;
    }
    return false;
  }

  private static int getDefaultIpFamily() {
    // With the data-plane IPv6 flag on the default is 0 (ANY), otherwise 1 (ANY_v4).
    if (((Boolean) ConnectivityFlags.enableDataPlaneIpv6.get()).booleanValue()) {
      return 0;
    }
    return 1;
  }

  /**
   * Returns 2 at the first usable IPv6 address, which can only happen with the IPv6 flag on.
   * Otherwise it returns 1 once any non-link-local IPv4 address is seen, or the flag's default.
   * Example: with the flag on, an IPv4 non-link-local address plus an IPv6 link-local one gives 1;
   * no addresses at all gives 0.
   */
  public static final int getPreferredIpFamily(Network network, LinkProperties linkProperties) {
    int defaultIpFamily = getDefaultIpFamily();
    for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
      InetAddress address = linkAddress.getAddress();
      if ((address instanceof Inet6Address) && ((Boolean) ConnectivityFlags.enableDataPlaneIpv6.get()).booleanValue() && isUsableIpv6Address(linkAddress)) {
        GcsLog.logDebug("Network %s supports IPv6: %s", network, address);
        return 2;
      }
      if ((address instanceof Inet4Address) && !address.isLinkLocalAddress()) {
        GcsLog.logDebug("Network %s supports IPv4: %s", network, address);
        defaultIpFamily = 1;
      }
    }
    return defaultIpFamily;
  }

  /**
   * Uses the same IPv6 test as getPreferredIpFamily, so with the IPv6 flag off, or without link
   * properties, the result is false.
   */
  public static final boolean hasUsableIpv6(Context context, Network network) {
    LinkProperties linkProperties = ((ConnectivityManager) context.getSystemService("connectivity")).getLinkProperties(network);
    if (linkProperties == null) {
      GcsLog.logDebug("No link properties available for Network %s", network);
      return false;
    }
    for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
      InetAddress address = linkAddress.getAddress();
      if ((address instanceof Inet6Address) && ((Boolean) ConnectivityFlags.enableDataPlaneIpv6.get()).booleanValue() && isUsableIpv6Address(linkAddress)) {
        GcsLog.logDebug("Network %s supports IPv6: %s", network, address);
        return true;
      }
    }
    return false;
  }

  /**
   * With no link properties the flag's default family is returned instead of an error.
   */
  public static final int getPreferredIpFamilyFor(Context context, Network network) {
    LinkProperties linkProperties = ((ConnectivityManager) context.getSystemService("connectivity")).getLinkProperties(network);
    if (linkProperties == null) {
      GcsLog.logDebug("No link properties available for Network %s", network);
      return getDefaultIpFamily();
    }
    return getPreferredIpFamily(network, linkProperties);
  }

  /**
   * Applies operator i to comparable.compareTo(comparable2), with i-2 choosing the test: 3 equal,
   * 4 not equal, 5 greater, 6 less, 7 at least, 8 at most. Any other i, including 0 to 2, returns
   * false. Example: 120 against 100 with i=5 gives compareTo > 0, so true. A null first argument
   * throws NullPointerException.
   */
  public static boolean compareWithOperator(Comparable comparable, Comparable comparable2, int i) {
    int compareTo = comparable.compareTo(comparable2);
    switch (i - 2) {
      case 1:
        if (compareTo == 0) {
          return true;
        }
        return false;
      case 2:
        return compareTo != 0;
      case 3:
        if (compareTo > 0) {
          return true;
        }
        return false;
      case 4:
        if (compareTo < 0) {
          return true;
        }
        return false;
      case 5:
        if (compareTo >= 0) {
          return true;
        }
        return false;
      case 6:
        if (compareTo <= 0) {
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  /**
   * Hex-encodes the bytes between the buffer's position and limit; working on a duplicate leaves
   * the caller's position unchanged, and a null buffer gives "(null)".
   */
  public static String toHexDump(ByteBuffer byteBuffer) {
    if (byteBuffer == null) {
      return "(null)";
    }
    ByteBuffer duplicate = byteBuffer.duplicate();
    byte[] bArr = new byte[duplicate.remaining()];
    duplicate.get(bArr);
    String hex = HexUtil.encode(bArr);
    StringBuilder sb = new StringBuilder();
    int i = 0;
    // Consume the hex string in groups of four characters.
    while (!hex.isEmpty()) {
      String substring;
      if (hex.length() > 4) {
        substring = hex.substring(0, 4);
      } else {
        substring = hex;
      }
      hex = hex.substring(substring.length());
      i++;
      sb.append(substring);
      if (i % 8 != 0 || TextUtils.isEmpty(null)) {
        if (!TextUtils.isEmpty(null)) {
          sb.append((String) null);
        }
      } else {
        sb.append((String) null);
      }
    }
    return sb.toString().trim();
  }

  public static Optional toOptional(int i) {
    // -127 yields an empty Optional, and every other value is wrapped as an Integer.
    if (i == -127) {
      return Optional.empty();
    }
    return Optional.of(i);
  }

  public static void checkState(boolean z, String str) {
    if (!z) {
      throw new IllegalStateException(str);
    }
  }

  public static void requireNonNull(Object obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
  }

  public static void requireNonNullInterface(Object obj) {
    if (obj == null) {
      throw new NullPointerException("Null interface");
    }
  }

  /**
   * Builds one node per component and files it under each interface it provides, keyed with a set
   * flag that is true for non-value components. A second provider under a key whose set flag is
   * false throws IllegalArgumentException.
   */
  public static void validateComponentGraph(List list) {
    Set providers;
    HashMap hashMap = new HashMap(list.size());
    Iterator it = list.iterator();
    while (it.hasNext()) {
      ComponentDefinition component = (ComponentDefinition) it.next();
      ComponentNode certValidityRange = new ComponentNode(component);
      for (InterfaceKey interfaceKey : component.providedInterfaces) {
        ProviderKey providerKey = new ProviderKey(interfaceKey, !component.isValueComponent());
        if (!hashMap.containsKey(providerKey)) {
          hashMap.put(providerKey, new HashSet());
        }
        Set set = (Set) hashMap.get(providerKey);
        if (!set.isEmpty() && !providerKey.isSet) {
          throw new IllegalArgumentException(String.format("Multiple components provide %s.", interfaceKey));
        }
        set.add(certValidityRange);
      }
    }
    // Each direct-injection dependency links the dependent node to every provider of its target
    // and set kind, in both directions; a dependency with no provider adds no edges.
    for (Set<ComponentNode> set2 : (Collection<Set<ComponentNode>>) hashMap.values()) {
      for (ComponentNode certValidityRange2 : set2) {
        Iterator it2 = ((Set) certValidityRange2.component.dependencies).iterator();
        while (it2.hasNext()) {
          DependencySpec dependency = (DependencySpec) it2.next();
          if (dependency.isDirectInjection() && (providers = (Set) hashMap.get(new ProviderKey(dependency.target, dependency.isSet()))) != null) {
            for (ComponentNode certValidityRange3 : (Set<ComponentNode>) providers) {
              ((Set) certValidityRange2.dependencies).add(certValidityRange3);
              ((Set) certValidityRange3.dependents).add(certValidityRange2);
            }
          }
        }
      }
    }
    // A component that provides several interfaces sits in several sets but is one node object, so
    // this HashSet holds it once.
    HashSet hashSet2 = new HashSet();
    for (Set set3 : (Collection<Set>) hashMap.values()) {
      hashSet2.addAll(set3);
    }
    HashSet<ComponentNode> hashSet3 = new HashSet<>();
    Iterator it3 = hashSet2.iterator();
    while (it3.hasNext()) {
      ComponentNode certValidityRange4 = (ComponentNode) it3.next();
      if (certValidityRange4.isRoot()) {
        hashSet3.add(certValidityRange4);
      }
    }
    // Peel off nodes without dependents; anything left over is part of a cycle.
    int i = 0;
    while (!hashSet3.isEmpty()) {
      // Each node taken from the queue counts once in i, so i reaches list.size() only when every
      // component is eventually taken.
      ComponentNode certValidityRange5 = hashSet3.iterator().next();
      hashSet3.remove(certValidityRange5);
      i++;
      for (ComponentNode certValidityRange6 : certValidityRange5.dependencies) {
        ((Set) certValidityRange6.dependents).remove(certValidityRange5);
        if (certValidityRange6.isRoot()) {
          hashSet3.add(certValidityRange6);
        }
      }
    }
    // The nodes left behind that are not roots and still have dependencies are reported in the
    // ComponentCycleException.
    if (i != list.size()) {
      ArrayList arrayList = new ArrayList();
      Iterator it4 = hashSet2.iterator();
      while (it4.hasNext()) {
        ComponentNode certValidityRange7 = (ComponentNode) it4.next();
        if (!certValidityRange7.isRoot() && !((Set) certValidityRange7.dependencies).isEmpty()) {
          arrayList.add(certValidityRange7.component);
        }
      }
      throw new ComponentCycleException(arrayList);
    }
  }

  public static final void addComponent(ComponentDefinition component, List list) {
    list.add(component);
  }

  public static final void addRegistrar(ComponentRegistrar componentRegistrar, List list) {
    list.add(new ComponentRegistrarLoader(componentRegistrar, 0));
  }

  public static final IndexedValue create(int i, ValueSource valueSource) {
    return new IndexedValueImpl(i, valueSource);
  }
}
