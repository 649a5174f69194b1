/*
 * Collects the inputs for a SyntheticConnectivityTask in public fields that callers assign before
 * calling build(). The echo URL and a random nonce are fixed when the builder is created, from
 * flag values read at that moment.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.Network;
import android.net.Uri;

import j$.util.Optional;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

/** Builds {@link SyntheticConnectivityTask}s. */
public final class SyntheticTaskBuilder {
  public Context context;
  public Network network;
  public NetworkType2 clientSettings;
  public RadioAccessTechnology listener;
  public NetworkTestCallback statusReporter;
  public Account account;
  public Optional optionalHost;
  /**
   * Field initializers run before the constructor body, so nonce already has its flag-given size
   * when nextBytes fills it.
   */
  public final URL echoUrl = buildEchoUrl();
  public final byte[] nonce =
      new byte[((Integer) ConnectivityFlags.syntheticTestTransferSizeBytes.get()).intValue()];

  private static URL buildEchoUrl() {
    StringBuilder urlBuilder = new StringBuilder().append("https://");
    // Keeps only the authority (host and optional port) of the discoveryUri flag and appends
    // /v1/echo under https.
    urlBuilder.append(Uri.parse((String) TunnelFlags.discoveryUri.get()).getAuthority());
    urlBuilder.append("/v1/echo");
    URL url = null;
    try {
      // A malformed result is logged and the field stays null.
      url = new URL(urlBuilder.toString());
    } catch (MalformedURLException e) {
      SyntheticConnectivityTask.logger.atSevere()
                          .withCause(e)
                  .withInjectedLogSite(
                      "com/google/android/libraries/vpn/gcs/core/common/connectivitytest/"
                          + "SyntheticConnectivityTask$Builder",
                      "getDefaultUrl",
                      141,
                      "SyntheticConnectivityTask.java")
          .log("Malformed url: %s", urlBuilder);
    }
    return url;
  }

  public SyntheticTaskBuilder() {
    // Every byte of the nonce gets a fresh random value.
    new SecureRandom().nextBytes(nonce);
  }

  /**
   * No field is checked here; any field left unassigned reaches the task as null.
   */
  public SyntheticConnectivityTask build() {
    return new SyntheticConnectivityTask(this);
  }
}
