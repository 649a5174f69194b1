/*
 * Checks an instant against the range. Both ends are inclusive, so an instant equal to notBefore
 * or to notAfter counts as valid.
 */
package unnamed;

import j$.time.Duration;
import j$.time.Instant;

/** The time range in which a chain of certificates is valid: the latest not-before and the earliest not-after. */
public final class CertValidityRange {
  public final Instant notBefore;
  public final Instant notAfter;
  /** The length of the range, from not-before to not-after (null if an end is missing). */
  public final Duration value;

  public CertValidityRange(Instant notBefore, Instant notAfter) {
    this.notBefore = notBefore;
    this.notAfter = notAfter;
    // Negative when notAfter comes before notBefore, which makes the range empty.
    this.value = notBefore == null || notAfter == null ? null : Duration.between(notBefore, notAfter);
  }

  /** Whether the range holds at the instant: it is neither before not-before nor after not-after. */
  public boolean evaluateAt(Instant now) {
    return !isNotYetValid(now) && !isExpired(now);
  }

  public boolean isExpired(Instant now) {
    // Throws NullPointerException when notAfter is null.
    return now.isAfter(notAfter);
  }

  public boolean isNotYetValid(Instant now) {
    return now.isBefore(notBefore);
  }

  public Duration timeSinceExpiry(Instant now) {
    // Negative while the range has not yet expired: an hour before notAfter gives minus one hour.
    return Duration.between(notAfter, now);
  }

  public Duration timeUntilValid(Instant now) {
    // Likewise negative once notBefore has passed.
    return Duration.between(now, notBefore);
  }
}
