/*
 * Parses host:port text into an immutable host and port pair and formats it back. parse hands the
 * text to java.net.URI under a placeholder scheme and puts in the default port when none is
 * written. The looksLike checks reuse parse with a default port of 443 and return false when it
 * throws.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.DataFormatException;

public final class HostPort {
  public final String mHost;
  public final int mPort;

  public static HostPort parse(String str) throws DataFormatException {
    return parse(str, 443);
  }

  public static HostPort parse(String str, int i) throws DataFormatException {
    URI uri;
    try {
      // A dummy scheme lets URI split the host and port.
      uri = new URI(StringUtils.prefixWith(str, "fake://"));
    } catch (URISyntaxException unused) {
      throw new DataFormatException(StringUtils.surround(str, "Invalid host:port '", "'"));
    }
    // getHost can return null when the text parses but holds no readable host, and that null is
    // kept in mHost.
    String host = uri.getHost();
    int port = uri.getPort();
    // URI.getPort gives -1 when no port is written, so "host" with i=443 gets port 443 while
    // "host:8080" keeps 8080.
    if (port < 0) {
      port = i;
    }
    return new HostPort(host, port);
  }

  public static boolean looksLikeIpv4(String str) {
    try {
      String host = parse(str).mHost;
      return host != null && host.contains(".");
    } catch (DataFormatException unused) {
      return false;
    }
  }

  public static boolean looksLikeIpv6(String str) {
    try {
      String host = parse(str).mHost;
      // URI.getHost keeps the brackets of an IPv6 literal, so its colons are still present here.
      return host != null && host.contains(":");
    } catch (DataFormatException unused) {
      return false;
    }
  }

  public final String toHostPort() {
    try {
      // The URI constructor brackets an IPv6 host, so the output can be parsed again; a failure is
      // logged and "error" is returned.
      URI uri = new URI("fake", "", mHost, mPort, "", "", "");
      return uri.getHost() + ":" + uri.getPort();
    } catch (URISyntaxException e) {
      GcsLog.logWtfWithThrowable(e, "Failed to build URI which should be completely safe");
      return "error";
    }
  }

  public HostPort(String str, int i) {
    mHost = str;
    mPort = i;
  }

  @Override
  public final String toString() {
    return "HostPort{mHost='" + mHost + "', mPort=" + mPort + "}";
  }
}
