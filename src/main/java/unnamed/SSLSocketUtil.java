/*
 * Builds the TLS connections used to reach backend servers. createSocketFactory makes a factory
 * that trusts a given set of root certificates, and createSocket makes an unconnected socket bound
 * to a network with a read timeout. connect then opens the TCP connection, and performTlsHandshake
 * runs the handshake and can check the hostname; these calls have to come in that order. Failures
 * come out as RpcException with a ResultCode, while InterruptedIOException passes through
 * unwrapped. getBackendHostName reads a DNS name from the peer certificates of an established
 * session.
 */
package unnamed;

import android.net.Network;
import android.net.VpnService;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Utility class for creating SSLSockets configured to connect to GCS
 * servers.
 *
 */
public final class SSLSocketUtil {
  private static final FluentLogger logger =
      FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil");

  /** Extract the advertised backend host name from a session's peer certificates. */
  public static String getBackendHostName(SSLSession session) throws RpcException {
    // Scans every peer certificate in order and returns the first DNS subject alternative name
    // found anywhere in the chain. Once level reaches 3, later names are ignored. Returns null
    // when no certificate has such a name.
    try {
      int level = 0;
      String hostName = null;
      for (Certificate cert : session.getPeerCertificates()) {
        if (cert instanceof X509Certificate
            && ((X509Certificate) cert).getSubjectAlternativeNames() != null) {
          X509Certificate x509Cert = (X509Certificate) cert;
          for (List<?> item : x509Cert.getSubjectAlternativeNames()) {
            // Each entry is a list holding a type and a value; type 2 is a DNS name, and its value
            // is a String.
            switch ((int) item.get(0)) {
              case 2: // SubjectAltName: DnsName
                if (level < 3) {
                  level = 3;
                  hostName = (String) item.get(1);
                  break;
                }
              default:
                break;
            }
          }
        }

        // Every certificate is logged, whether or not it supplied the name.
        logger
            .atInfo()
            .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil", "getBackendHostName", 312, "SSLSocketUtil.java")
            .log("Control plane cert: %s", cert);
      }
      return hostName;
    } catch (SSLPeerUnverifiedException | CertificateParsingException e) {
      throw new RpcException(
          ResultCode.CERTIFICATE_EXCEPTION, "Failed to extract control plane certs", e);
    }
  }

  /** Create a socket bound to a network in preparation for a connection. */
  public static SSLSocket createSocket(Network networkToUse, SSLSocketFactory socketFactory) {
    // The timeout comes from TunnelFlags.sslTimeoutMs and is given in milliseconds.
    return createSocketWithTimeout(
        networkToUse, socketFactory, (Integer) TunnelFlags.sslTimeoutMs.get());
  }

  static SSLSocket createSocketWithTimeout(
      Network networkToUse, SSLSocketFactory socketFactory, int timeoutMs) {
    try {
      NetworkHelper2.assertNotMainThread();

      SSLSocket socket;
      try {
        // The socket starts unconnected; connecting and the handshake happen later through connect
        // and performTlsHandshake.
        socket = (SSLSocket) socketFactory.createSocket();
      } catch (InterruptedIOException e) {
        throw e;
      } catch (IOException e) {
        throw new RpcException(ResultCode.FAILED_TO_CREATE_SSL_SOCKET, "Failed to create socket", e);
      }

      try {
        // Sets the read timeout for later reads on the socket; the connect timeout is passed
        // separately in connectWithTimeout.
        socket.setSoTimeout(timeoutMs);
      } catch (SocketException e) {
        // The socket is closed on each later failure, so a half-configured socket is not left
        // open.
        closeQuietly(socket);
        throw new RpcException(ResultCode.IO_EXCEPTION, "Failed to set timeout", e);
      }

      try {
        // Binding ties the socket's traffic to networkToUse, and it must happen before the socket
        // is connected.
        networkToUse.bindSocket(socket);
      } catch (IOException e) {
        closeQuietly(socket);
        if (e instanceof InterruptedIOException) {
          throw (InterruptedIOException) e;
        }
        throw new RpcException(ResultCode.IO_EXCEPTION, "Failed to bind SSL socket to network", e);
      }

      // VpnService.protect keeps this socket's traffic out of the VPN tunnel.
      new VpnService().protect(socket);

      return socket;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Create a socket factory for TLS connections that trusts only the given certificates, or any
   * certificate when the debug flag is set and {@code isClientUntrusted} is true.
   */
  public static SSLSocketFactory createSocketFactory(
      Set<X509Certificate> certificates, boolean isClientUntrusted) {
    try {
      try {
        // The store lives in memory only; load(null, null) initializes it empty without reading
        // any file.
        KeyStore localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        localTrustStore.load(null, null);
        for (X509Certificate certificate : certificates) {
          String name = certificate.getSubjectDN().getName();
          String serialNumber = certificate.getSerialNumber().toString();
          logger
              .atInfo()
              .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil", "getRootCATrustManagers", 70, "SSLSocketUtil.java")
              .log("Using trusted key %s (%s)", name, serialNumber);
          // Entries are keyed by the decimal serial number, so of two certificates with the same
          // serial only the later one is kept.
          localTrustStore.setCertificateEntry(serialNumber, certificate);
        }
        TrustManagerFactory tmf =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(localTrustStore);
        // These trust managers accept only chains that lead to the certificates added above.
        TrustManager[] trustpoints = tmf.getTrustManagers();
        // TrustAllCertsManager replaces them only when both conditions are true; if either is
        // false, the restricted trust managers stay.
        if ((Boolean) TunnelFlags.disableCertsOnDebug.get() && isClientUntrusted) {
          trustpoints = new TrustManager[] {new TrustAllCertsManager()};
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // An empty KeyManager array means no client certificate is offered, and a null
        // SecureRandom lets the provider pick its default.
        sslContext.init(new KeyManager[0], trustpoints, null);

        return sslContext.getSocketFactory();
      } catch (NoSuchAlgorithmException
          | KeyManagementException
          | CertificateException
          | KeyStoreException
          | IOException e) {
        // Any setup failure becomes FAILED_TO_CREATE_SOCKET_FACTORY.
        throw new RpcException(
            ResultCode.FAILED_TO_CREATE_SOCKET_FACTORY, "Failed to initialize certificate validation", e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Connect socket to {@code remoteAddr}
   *
   * @param socket an unconnected socket to connect.
   * @param remoteAddr the address of the connection target.
   * @throws RpcException if a connection can't be established.
   */
  public static void connect(Socket socket, InetSocketAddress remoteAddr) {
    connectWithTimeout(socket, remoteAddr, (Integer) TunnelFlags.sslTimeoutMs.get());
  }

  static void connectWithTimeout(Socket socket, InetSocketAddress remoteAddr, int timeoutMs) {
    try {
      NetworkHelper2.assertNotMainThread();
      try {
        // Waits up to timeoutMs for the connection; under Socket.connect, a value of zero means
        // waiting with no limit.
        socket.connect(remoteAddr, timeoutMs);
      } catch (InterruptedIOException e) {
        throw e;
      } catch (IOException e) {
        throw new RpcException(RpcException.resultFromIOException(e),
                "Failed to connect to " + remoteAddr.toString(), e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Closes a socket quietly, swallowing the IOException it might throw.
   */
  public static void closeQuietly(Socket socket) {
    // A null socket is ignored, so cleanup paths can call this without checking first.
    if (socket == null) {
      return;
    }
    try {
      socket.close();
    } catch (IOException e) {
      // A failure to close the socket is only logged.
      LogHelper.logWithCause(logger.atSevere(), "Failed to close socket",
          "com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil", "safeClose",
          '\u00c5', "SSLSocketUtil.java", e);
    }
  }

  /** Throws an {@link RpcException} if a TLS handshake can't be established. */
  public static void performTlsHandshake(
      SSLSocket socket, InetSocketAddress remoteAddr, Set<X509Certificate> validRootCas) {
    NetworkHelper2.assertNotMainThread();
    try {
      try {
        logger
            .atFine()
            .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil", "tlsHandshake", 230, "SSLSocketUtil.java")
            .log("Starting SSL handshake with %s", remoteAddr);
        socket.startHandshake();
      } catch (SSLHandshakeException e) {
        // The deepest cause is found by following getCause until it returns null, so
        // logHandshakeFailure can recognise a CertPathValidatorException nested at any depth.
        Throwable rootCause = e;
        while (rootCause.getCause() != null) {
          rootCause = rootCause.getCause();
        }
        logHandshakeFailure(remoteAddr, rootCause, validRootCas);
        throw new RpcException(
            ResultCode.TLS_HANDSHAKE_FAILURE, "Failed to establish secure link", e);
      } catch (InterruptedIOException e) {
        throw e;
      } catch (IOException e) {
        throw new RpcException(
            RpcException.resultFromIOException(e), "Failed to establish connection", e);
      }

      // The hostname check runs only when TunnelFlags.enableHostnameCheck is on, and only after a
      // successful handshake, because it reads the negotiated session.
      if ((Boolean) TunnelFlags.enableHostnameCheck.get()) {
        // getHostString does no reverse lookup; it returns the name or literal address the socket
        // address was built from.
        String hostname = remoteAddr.getHostString();
        logger
            .atInfo()
            .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil", "tlsHandshake", 247, "SSLSocketUtil.java")
            .log("Checking hostname: %s", hostname);
        SSLSession handshakeSession = socket.getSession();
        if (!verifyHostname(handshakeSession, hostname)) {
          throw new RpcException(
              ResultCode.TLS_HOSTNAME_VERIFICATION_FAILURE,
              "Unable to verify hostname " + hostname);
        }
      }

      logger
          .atFine()
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil", "tlsHandshake", 254, "SSLSocketUtil.java")
          .log("%s connected as %s", socket, remoteAddr);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks the name against the session's certificates using the platform's default hostname
   * verifier.
   */
  private static boolean verifyHostname(SSLSession session, String realHostname) {
    HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
    // For hosts starting with "alt", verify the name without its first label instead.
    if (realHostname.startsWith("alt")) {
      // Example: for alt1.example.com, indexOf gives 4, so the verified name is example.com. For a
      // name with no dot, indexOf gives -1, the start is 0, and the full name is verified.
      int startLeftLabel = realHostname.indexOf('.') + 1;
      String expectedHostname = realHostname.substring(startLeftLabel);
      logger
          .atInfo()
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil", "verifyHostname", 263, "SSLSocketUtil.java")
          .log("Verifying %s instead of %s", expectedHostname, realHostname);
      return verifier.verify(expectedHostname, session);
    }
    return verifier.verify(realHostname, session);
  }

  /**
   * Log a handshake failure along with the certificate path if we can.
   *  @param remoteAddr the remote socket address we were attempting to connect to
   * @param cause the cause of the handshake exception
   * @param validRootCAs the accepted root certificates
   */
  private static void logHandshakeFailure(
      InetSocketAddress remoteAddr, Throwable cause, Set<X509Certificate> validRootCAs) {
    // For a certificate path failure, the message lists the server chain followed by each accepted
    // root. Any other cause is logged with a generic message.
    if (cause instanceof CertPathValidatorException) {
      CertPath certPath = ((CertPathValidatorException) cause).getCertPath();
      String message = String.format(
          "Failed to validate server SSL certificate. Server certificate chain: %s.", certPath);
      for (X509Certificate cert : validRootCAs) {
        String trustCertMessage = String.format("\nValid Root CA:\n%s", cert);
        message = message + trustCertMessage;
      }
      logger
          .atSevere()
          .withCause(cause)
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil", "logHandshakeFailure", 282, "SSLSocketUtil.java")
          .log("%s", message);
    } else {
      LogHelper.logWithCause(logger.atSevere(), "Handshake failed for unknown cause.",
          "com/google/android/libraries/vpn/gcs/core/common/auth/ssl/SSLSocketUtil",
          "logHandshakeFailure", '\u011c', "SSLSocketUtil.java", cause);
    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Throws thrown unchanged; because the cast to T is unchecked, checked exceptions escape
    // without a throws clause.
    throw (T) thrown;
  }
}
