package unnamed;

import j$.time.Duration;
import j$.time.Instant;

/** The time range in which a chain of certificates is valid: the latest not-before and the earliest not-after. */
public final class CertValidityRange {
  public final Instant notBefore;
  public final Instant notAfter;

  public CertValidityRange(Instant notBefore, Instant notAfter) {
    this.notBefore = notBefore;
    this.notAfter = notAfter;
  }

  public boolean isExpired(Instant now) {
    return now.isAfter(notAfter);
  }

  public boolean isNotYetValid(Instant now) {
    return now.isBefore(notBefore);
  }

  public Duration timeSinceExpiry(Instant now) {
    return Duration.between(notAfter, now);
  }

  public Duration timeUntilValid(Instant now) {
    return Duration.between(now, notBefore);
  }
}
