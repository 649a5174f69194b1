/*
 * Probes a network over HTTP to decide whether it sits behind a captive portal, then posts the
 * outcome to the handler as a kind 0 NetworkValidationAction. If the network's link properties
 * carry a proxy PAC file URL, that URL is probed. Otherwise the configured comma-separated URLs
 * are tried in order until one redirects. A response counts as open only when it is 204 with a
 * content length of zero; anything else marks the network captive. Once a probe yields a result,
 * its stream and connection are released, and an IOException is reported as IO_EXCEPTION instead
 * of a result.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.ProxyInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.text.TextUtils;

import j$.util.Optional;

import java.io.IOException;
import java.net.HttpURLConnection;

// Checks whether an untrusted network is behind a captive portal and reports the outcome.
final class CaptivePortalValidator implements Runnable {
  private final Context context;
  private final Network network;
  private final VpnMessageHandler callback;

  @Override
  public void run() {
    try {
      GcsLog.logDebug("Validating untrusted network %s for VPN tunnel", network);
      Context context = this.context;
      Network network = this.network;
      ThreadChecks.checkNotMainThread();
      IpConnectionInfo conn = null;
      Optional<DisconnectReason> reason;
      try {
        // Double-checked locking on the class creates the shared checker once, even when several
        // validators run on different threads.
        if (CaptivePortalChecker.instance == null) {
          synchronized (CaptivePortalChecker.class) {
            if (CaptivePortalChecker.instance == null) {
              CaptivePortalChecker.instance = new CaptivePortalChecker();
            }
          }
        }
        ThreadChecks.checkNotMainThread();
        // The caller's traffic tag is saved so that the finally block can restore it after the
        // probe traffic has been tagged with 23.
        int threadStatsTag = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(23);
        IpConnectionInfo result;
        try {
          LinkProperties linkProperties =
              ((ConnectivityManager) context.getSystemService("connectivity"))
                  .getLinkProperties(network);
          String pacFileUrl;
          // With no link properties, no proxy, or a PAC URL equal to Uri.EMPTY, pacFileUrl stays
          // null and the configured URL list is used.
          if (linkProperties == null) {
            pacFileUrl = null;
          } else {
            ProxyInfo httpProxy = linkProperties.getHttpProxy();
            if (httpProxy != null && !Uri.EMPTY.equals(httpProxy.getPacFileUrl())) {
              pacFileUrl = httpProxy.getPacFileUrl().toString();
            } else {
              pacFileUrl = null;
            }
          }
          HttpURLConnection connection;
          if (TextUtils.isEmpty(pacFileUrl)) {
            String[] urls = ((String) ConnectivityFlags.captivePortalUrls.get()).split(",");
            int i = 0;
            // Tries each URL until one redirects; the last URL is always used as is.
            while (true) {
              // For example, with three URLs, indices 0 and 1 are kept only on a 3xx response, and
              // index 2 is opened and kept whatever it returns. With a single URL, last is 0, so
              // that URL is opened directly.
              int last = urls.length - 1;
              if (i >= last) {
                NetworkProbeUtil.initInstance();
                connection = NetworkProbeUtil.openProbeConnection(network, urls[last]);
                break;
              }
              NetworkProbeUtil.initInstance();
              connection = NetworkProbeUtil.openProbeConnection(network, urls[i]);
              // Integer division maps every code from 300 to 399 to 3, so any redirect ends the
              // loop and keeps this connection for the checks below.
              if (connection.getResponseCode() / 100 == 3) {
                break;
              }
              // A response that is not a redirect is drained and released before the next URL is
              // tried, so at most one probe connection stays open.
              connection.getInputStream().close();
              connection.disconnect();
              i++;
            }
          } else {
            CaptivePortalCheckerKeys.captivePortalCheckerKey
                .atFine()
                .withInjectedLogSite(
                    "com/google/android/libraries/vpn/gcs/core/wheatley/util/CaptivePortalChecker",
                    "getCaptivePortalConnection", 104, "CaptivePortalChecker.java")
                .log("Using PAC file to captive portal check.");
            NetworkProbeUtil.initInstance();
            connection = NetworkProbeUtil.openProbeConnection(network, pacFileUrl);
          }
          int responseCode = connection.getResponseCode();
          int contentLength = connection.getContentLength();
          CaptivePortalCheckerKeys.captivePortalCheckerKey
              .atInfo()
              .withInjectedLogSite(
                  "com/google/android/libraries/vpn/gcs/core/wheatley/util/CaptivePortalChecker",
                  "getCaptivePortalResult", 77, "CaptivePortalChecker.java")
              .log("Captive portal URL %s responded with code %d and length %d",
                  connection.getURL(), responseCode, contentLength);
          // For example, 204 with length 0 gives false; 204 with length 12, or -1 for an unknown
          // length, gives true; 200 gives true at any length.
          boolean captive = responseCode == 204 ? contentLength != 0 : true;
          result = new IpConnectionInfo(connection, captive);
        } finally {
          // The tag is restored even when a probe call throws, so the thread does not keep tag 23.
          TrafficStats.setThreadStatsTag(threadStatsTag);
        }
        conn = result;
        // An empty Optional is what NetworkValidationAction treats as a passed validation.
        reason =
            conn.captive
                ? Optional.of(DisconnectReason.NETWORK_IS_CAPTIVE_PORTAL)
                : Optional.empty();
      } finally {
        // conn is still null if the probe threw, so cleanup only runs for a finished probe. The
        // stream is closed before disconnect, and a close failure is logged without skipping the
        // disconnect.
        if (conn != null) {
          try {
            if (((HttpURLConnection) conn.connection).getInputStream() != null) {
              ((HttpURLConnection) conn.connection).getInputStream().close();
            }
          } catch (IOException e) {
            LogHelper.logWithCause(InternetAccessManagerKeys.internetAccessManagerKey.atWarning(),
                "Error trying to close input stream",
                "com/google/android/libraries/vpn/gcs/core/wheatley/InternetAccessManager",
                "hasInternetAccess", '3', "InternetAccessManager.java", e);
          }
          ((HttpURLConnection) conn.connection).disconnect();
        }
      }
      callback.sendCommand(new NetworkValidationAction(network, reason, 0));
    } catch (IOException e) {
      GcsLog.logErrorWithThrowable(e, "Could not validate untrusted network %s", network);
      callback.sendCommand(
              new NetworkValidationAction(network, Optional.of(DisconnectReason.IO_EXCEPTION), 0));
    }
  }

  public CaptivePortalValidator(Context context, Network network, VpnMessageHandler callback) {
    this.context = context;
    this.network = network;
    this.callback = callback;
  }
}
