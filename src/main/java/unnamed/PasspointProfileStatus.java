/*
 * Summarizes one installed Passpoint profile from its home SP FQDN, the overlap of its client
 * certificates' validity periods and its subscription expiry. The constructor captures these once;
 * the getters and toString compare them with the current time on each call, treating the earlier
 * of certificate end and subscription end as the profile's overall expiration.
 */
package unnamed;

import android.net.wifi.hotspot2.PasspointConfiguration;

import j$.time.Duration;
import j$.time.Instant;
import j$.time.ZoneOffset;
import j$.util.DateRetargetClass;
import j$.util.Optional;

import java.security.cert.X509Certificate;

/** Class which represents the Passpoint profile status. */
public final class PasspointProfileStatus {

  public final String fqdn;
  /**
   * Null when the configuration has no credential or no client certificate chain.
   */
  private final CertValidityRange certValidity;
  private final Instant subscriptionExpiry;

  public Optional<Instant> getCertNotBefore() {
    return Optional.ofNullable(certValidity).map(MetricExtractor.CERT_NOT_BEFORE);
  }

  /**
   * Picks the earlier of the two end times when both exist: certificates ending in 10 days and a
   * subscription ending in 30 days give 10 days. Empty only when neither exists.
   */
  public Optional<Instant> getExpiration() {
    if (subscriptionExpiry == null && certValidity == null) {
      return Optional.empty();
    } else if (subscriptionExpiry == null) {
      return Optional.of(certValidity.notAfter);
    } else if (certValidity == null) {
      return Optional.of(subscriptionExpiry);
    } else if (certValidity.notAfter.isBefore(subscriptionExpiry)) {
      return Optional.of(certValidity.notAfter);
    } else {
      return Optional.of(subscriptionExpiry);
    }
  }

  public Optional<Instant> getSubscriptionExpiry() {
    return Optional.ofNullable(subscriptionExpiry);
  }

  public Optional<Instant> getCertNotAfter() {
    return Optional.ofNullable(certValidity).map(MetricExtractor.CERT_NOT_AFTER);
  }

  /**
   * Empty when there is no expiration; otherwise true once the current time is past it.
   */
  public Optional<Boolean> isExpired() {
    Optional<Instant> expiration = getExpiration();
    if (expiration.isPresent()) {
      return Optional.of(Instant.now().isAfter(expiration.get()));
    } else {
      return Optional.empty();
    }
  }

  /** Whether the certificates are not valid yet; empty when the profile has no certificates. */
  public Optional<Boolean> isInvalid() {
    if (certValidity == null) {
      return Optional.empty();
    }
    return Optional.of(certValidity.isNotYetValid(Instant.now()));
  }

  @Override
  public String toString() {
    StringBuilder status = new StringBuilder("");

    status.append(this.fqdn).append(", overall status: ");
    Optional<Instant> expOp = getExpiration();
    // With no expiration the string ends after the FQDN and UNKNOWN, skipping the subscription and
    // certificate parts.
    if (!expOp.isPresent()) {
      return status.append("UNKNOWN }").toString();
    }
    Instant now = Instant.now();

    if (now.isAfter(expOp.get())) {
      status.append("EXPIRED");
    } else {
      status.append("VALID");
    }

    if (subscriptionExpiry != null) {
      status.append(", profile status: ");
      if (now.isAfter(subscriptionExpiry)) {
        status.append("EXPIRED");
      } else {
        status.append("VALID");
      }
      status.append("(exp=")
          .append(subscriptionExpiry.atZone(ZoneOffset.UTC).toLocalDateTime())
          .append(")");
    }

    if (certValidity != null) {
      status.append(", certs status: ");
      // One certNow serves both the status label and the validity duration, so both describe the
      // same moment.
      Instant certNow = Instant.now();
      StringBuilder certStatus = new StringBuilder("{ ");
      if (certValidity.isExpired(certNow)) {
        certStatus.append("EXPIRED");
      } else if (certValidity.isNotYetValid(certNow)) {
        certStatus.append("INVALID");
      } else {
        certStatus.append("VALID");
      }
      // Negative validity means the certificates have already expired.
      Duration validity =
          certValidity.isExpired(certNow)
              ? certValidity.timeSinceExpiry(certNow).negated()
              : certValidity.isNotYetValid(certNow)
                  ? certValidity.timeUntilValid(certNow)
                  : Duration.between(certNow, certValidity.notAfter);
      // Example: certificates that expired 90 minutes ago print validity=-90mins, while ones valid
      // for 2 more hours print validity=120mins.
      certStatus.append("")
          .append(certValidity.notBefore.atZone(ZoneOffset.UTC).toLocalDateTime())
          .append(", validity=")
          .append(validity.toMinutes())
          .append("mins) }");
      status.append(certStatus.toString());
    }

    status.append(" }");

    return status.toString();
  }

  /** Constructor from platform object. */
  public PasspointProfileStatus(PasspointConfiguration config) {
    Flags.ensureBackgroundThread();
    // config must be non-null and have a home SP, since it is dereferenced here before
    // getCertValidity's null check.
    this.fqdn = config.getHomeSp().getFqdn();
    this.certValidity = getCertValidity(config);
    this.subscriptionExpiry = getSubscriptionExpiryInternal(config);
  }

  /** Return an object which holds the latest not-before and earliest not-after among certificates. */
  private static CertValidityRange getCertValidity(PasspointConfiguration config) {
    // Example: certificates valid from day 0 to day 100 and from day 10 to day 50 yield the range
    // day 10 to day 50, the latest start and the earliest end.
    if (config == null || config.getCredential() == null) {
      return null;
    }
    X509Certificate[] certs = config.getCredential().getClientCertificateChain();
    if (certs == null || certs.length == 0) {
      return null;
    }
    Instant earliestNotAfter = DateRetargetClass.toInstant(certs[0].getNotAfter());
    Instant latestNotBefore = DateRetargetClass.toInstant(certs[0].getNotBefore());
    for (int i = 1; i < certs.length; i++) {
      Instant currentNotAfter = DateRetargetClass.toInstant(certs[i].getNotAfter());
      if (currentNotAfter.isBefore(earliestNotAfter)) {
        earliestNotAfter = currentNotAfter;
      }
      Instant currentNotBefore = DateRetargetClass.toInstant(certs[i].getNotBefore());
      if (currentNotBefore.isAfter(latestNotBefore)) {
        latestNotBefore = currentNotBefore;
      }
    }
    return new CertValidityRange(latestNotBefore, earliestNotAfter);
  }

  /** Return the subscription expiration time. */
  private static Instant getSubscriptionExpiryInternal(PasspointConfiguration config) {
    // Instant.ofEpochMilli never returns null, so a status built by the constructor always has a
    // subscription expiry.
    return Instant.ofEpochMilli(config.getSubscriptionExpirationTimeMillis());
  }
}
