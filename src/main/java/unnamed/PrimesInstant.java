/*
 * Pairs an elapsed-realtime reading with an uptime reading. now takes both from SystemClock, one
 * right after the other, and equals and hashCode compare both fields. The fields are public and
 * mutable, so changing an instance also changes its hash.
 */
package unnamed;

import android.os.SystemClock;

public final class PrimesInstant {

  /** A value of {@link android.os.SystemClock#elapsedRealtime}. */
  public long elapsedRealtimeMs;

  /** A value of {@link android.os.SystemClock#uptimeMillis}. */
  public long uptimeMillis;

  public PrimesInstant() {}

  public static PrimesInstant now() {
    return of(SystemClock.elapsedRealtime(), SystemClock.uptimeMillis());
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrimesInstant) {
      PrimesInstant other = (PrimesInstant) o;
      if (elapsedRealtimeMs == other.elapsedRealtimeMs && uptimeMillis == other.uptimeMillis) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final String toString() {
    return "PrimesInstant{elapsedRealtimeMs=" + elapsedRealtimeMs + ", uptimeMillis=" + uptimeMillis + "}";
  }

  public PrimesInstant(long elapsedRealtimeMs, long uptimeMillis) {
    this.elapsedRealtimeMs = elapsedRealtimeMs;
    this.uptimeMillis = uptimeMillis;
  }

  public static PrimesInstant of(long elapsedRealtimeMs, long uptimeMillis) {
    return new PrimesInstant(elapsedRealtimeMs, uptimeMillis);
  }

  @Override
  public final int hashCode() {
    long uptime = this.uptimeMillis;
    long elapsed = this.elapsedRealtimeMs;
    // Each long is folded to an int by XORing its high and low halves, then the two are combined
    // with 1000003, as Metric.hashCode does.
    return ((int) (elapsed ^ elapsed >>> 32) ^ 1000003) * 1000003 ^ (int) (uptime ^ uptime >>> 32);
  }
}
