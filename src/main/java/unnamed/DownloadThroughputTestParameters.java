/*
 * Pairs throughput-test settings with the read timeout that ConnectivityProbe.transferBytes uses
 * as its deadline for one buffer fill. Equality, hashing and the string form cover both fields.
 */
package unnamed;

import j$.time.Duration;

public final class DownloadThroughputTestParameters {
  public ThroughputTestParameters throughputParams;
  public Duration readTimeout;

  public DownloadThroughputTestParameters(){}

  public DownloadThroughputTestParameters(ThroughputTestParameters throughputTestParameters, Duration readTimeoutDuration){
    this.throughputParams = throughputTestParameters;
    this.readTimeout = readTimeoutDuration;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DownloadThroughputTestParameters) {
      DownloadThroughputTestParameters that = (DownloadThroughputTestParameters) o;
      return this.throughputParams.equals(that.throughputParams)
          && this.readTimeout.equals(that.readTimeout);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same 1000003-multiplier scheme as ConnectivityTestParameters, so equal objects hash
    // equally. Both fields must be non-null, or equals and hashCode throw NullPointerException.
    int h = 1;
    h *= 1000003;
    h ^= this.throughputParams.hashCode();
    h *= 1000003;
    h ^= this.readTimeout.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "DownloadThroughputTestParameters{throughputTestParameters="
        + this.throughputParams
        + ", readTimeoutDuration="
        + this.readTimeout
        + "}";
  }
}
