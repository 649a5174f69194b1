/*
 * Collects StunPingRequest properties and tracks in a bitmask which of the four required primitive
 * ones were set, refusing to build until all are. The Optional properties are wrapped with
 * Optional.of when set, and they start empty only with the byte[] constructor.
 */
package unnamed;

import android.net.Network;

import j$.util.Optional;

import java.net.URI;

/** Builder for {@link StunPingRequest}. */
public final class StunPingRequestBuilder {
  private int pingCount;
  private int pingTimeoutMillis;
  private int preferredIpVersion;
  private boolean useRfc5389Format;
  /**
   * Bits 1, 2, 4 and 8 mark pingCount, pingTimeoutMillis, preferredIpVersion and useRfc5389Format
   * as set; 15 means all four.
   */
  private byte setFlags;
  private Optional stunServerUri;
  private Optional network;
  private Optional batchStunPingCallback;
  private Optional pingIntervalMillis;

  /**
   * Leaves the Optionals null, so build then passes nulls to StunPingRequest.
   */
  public StunPingRequestBuilder() {
  }

  public final void setPingCount(int pingCount) {
    this.pingCount = pingCount;
    setFlags = (byte) (setFlags | 1);
  }

  public final void setPingTimeoutMillis(int pingTimeoutMillis) {
    this.pingTimeoutMillis = pingTimeoutMillis;
    setFlags = (byte) (setFlags | 2);
  }

  public final void setPreferredIpVersion(int preferredIpVersion) {
    this.preferredIpVersion = preferredIpVersion;
    setFlags = (byte) (setFlags | 4);
  }

  public final void setUseRfc5389Format(boolean useRfc5389Format) {
    this.useRfc5389Format = useRfc5389Format;
    setFlags = (byte) (setFlags | 8);
  }

  public final void setBatchStunPingCallback(PingCallback batchStunPingCallback) {
    // Optional.of rejects null, so passing null throws NullPointerException.
    this.batchStunPingCallback = Optional.of(batchStunPingCallback);
  }

  public final void setNetwork(Network network) {
    this.network = Optional.of(network);
  }

  public final void setPingIntervalMillis(int pingIntervalMillis) {
    this.pingIntervalMillis = Optional.of(Integer.valueOf(pingIntervalMillis));
  }

  public final void setStunServerUri(URI stunServerUri) {
    this.stunServerUri = Optional.of(stunServerUri);
  }

  /**
   * The array argument only selects this overload; newBuilder passes null.
   */
  public StunPingRequestBuilder(byte[] marker) {
    stunServerUri = Optional.empty();
    network = Optional.empty();
    batchStunPingCallback = Optional.empty();
    pingIntervalMillis = Optional.empty();
  }

  public final StunPingRequest build() {
    // Example: setting only pingCount and useRfc5389Format gives setFlags 9, so the message reads
    // "Missing required properties: pingTimeoutMillis preferredIpVersion".
    if (setFlags != 15) {
      StringBuilder sb = new StringBuilder();
      if ((setFlags & 1) == 0) {
        sb.append(" pingCount");
      }
      if ((setFlags & 2) == 0) {
        sb.append(" pingTimeoutMillis");
      }
      if ((setFlags & 4) == 0) {
        sb.append(" preferredIpVersion");
      }
      if ((setFlags & 8) == 0) {
        sb.append(" useRfc5389FormatForStunPingRequest");
      }
      // Setting a property twice ORs the same bit again, so order and repeats do not matter.
      throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
    }
    return new StunPingRequest(stunServerUri, network, pingCount, pingTimeoutMillis,
        preferredIpVersion, useRfc5389Format, batchStunPingCallback, pingIntervalMillis);
  }
}
