package unnamed;

import android.os.Build;

public final class BuildInfo {
  /**
   * The key is the build fingerprint with a fixed suffix; if the fingerprint is null the key
   * begins with "null".
   */
  public static final String buildFingerprintKey = String.valueOf(Build.FINGERPRINT).concat("/375");

  /** Whether the platform is Android P (API 28) or later. */
  public static boolean isAtLeastP() {
    return Build.VERSION.SDK_INT >= 28;
  }

  /** Whether Passpoint (HS2) profiles can be suggested: Android R (API 30) or later. */
  public static boolean isHs2Supported() {
    return Build.VERSION.SDK_INT >= 30;
  }

  /** Whether Sunspot runs through network suggestions: Android R (API 30) or later. */
  public static boolean isVersionSupported() {
    return Build.VERSION.SDK_INT >= 30;
  }

  /** Whether the GCS app's legacy Bridge binder applies: Android P (API 28) or later. */
  public static boolean isLegacyVersionSupported() {
    return Build.VERSION.SDK_INT >= 28;
  }

  /** Whether the platform has VCN: Android S (API 31) or later. */
  public static boolean isVcnSupported() {
    return Build.VERSION.SDK_INT >= 31;
  }

  /** Whether carrier-merged (MER) Wi-Fi suggestions exist: Android S (API 31) or later. */
  public static boolean supportsMerWifi() {
    return Build.VERSION.SDK_INT >= 31;
  }

  /** Whether Bridge can be stacked on the VCN tunnel: needs VCN, Android S (API 31) or later. */
  public static boolean supportsStackMode() {
    return isVcnSupported();
  }

  /** Whether the VCN denylist applies: Android S (API 31) or later. */
  public static boolean isGate3() {
    return Build.VERSION.SDK_INT >= 31;
  }

  public static boolean isAtLeastU() {
    return Build.VERSION.SDK_INT >= 34;
  }

  /** The network helpers below need nothing set up first. */
  public static void assertInitialized() {
  }

  /** From S on a cellular network is told by its telephony specifier. */
  public static boolean requiresTelephonySpecifier() {
    return Build.VERSION.SDK_INT >= 31;
  }

  /** How a cellular network is asked for when none is up: 1 requests one for this app only. */
  public static int networkRequestMode() {
    return 1;
  }

  public static android.net.Network getActiveNetwork(android.content.Context context) {
    android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
    return cm == null ? null : cm.getActiveNetwork();
  }

  /** Whether a network can carry the config download: it has internet and is not a VPN. */
  public static boolean isUsable(android.net.NetworkCapabilities capabilities) {
    return capabilities != null
        && capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        && !capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN);
  }

  /**
   * Whether the network is the one a VCN provides: an unrestricted cellular internet network that
   * is managed by a VCN (it lacks NOT_VCN_MANAGED, which exists from S on).
   */
  public static boolean isVcnNetwork(android.net.NetworkCapabilities capabilities) {
    return Build.VERSION.SDK_INT >= 31
        && capabilities != null
        && capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
        && capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        && capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        && !capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED);
  }

  /** Whether the network is a VPN. */
  public static boolean isVpnNetwork(android.net.NetworkCapabilities capabilities) {
    return capabilities != null
        && capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN);
  }

  /** Whether the network is carrier Wi-Fi: a Wi-Fi network merged into the carrier's (S and later). */
  public static boolean isCarrierWifiNetwork(android.net.NetworkCapabilities capabilities) {
    if (Build.VERSION.SDK_INT < 31
        || capabilities == null
        || !capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) {
      return false;
    }
    android.net.TransportInfo info = capabilities.getTransportInfo();
    return info instanceof android.net.wifi.WifiInfo
        && ((android.net.wifi.WifiInfo) info).isCarrierMerged();
  }

  /** Whether the network is a cellular network with internet access. */
  public static boolean isCellularNetwork(android.net.NetworkCapabilities capabilities) {
    return capabilities != null
        && capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
        && capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
  }

  /** Whether Sunspot (carrier Wi-Fi through Passpoint suggestions) runs: Android S (API 31) or later. */
  public static boolean isGate1() {
    return Build.VERSION.SDK_INT >= 31;
  }

  /** Whether the carrier config (subscription groups) is read: Android Q (API 29) or later. */
  public static boolean isGate2() {
    return Build.VERSION.SDK_INT >= 29;
  }
}
