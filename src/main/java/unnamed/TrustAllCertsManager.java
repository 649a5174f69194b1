/*
 * Accepts every client and server certificate chain without checking it; SSLSocketUtil installs it
 * only when the debug flag and isClientUntrusted are both set.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllCertsManager implements X509TrustManager {

  public TrustAllCertsManager() {}

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) {}

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return null;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) {}
}
